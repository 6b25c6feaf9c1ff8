/*
 * Two search scopes, private and group, with their strings from getValue; isRest is false for
 * both.
 */
package com.android.lexin.model.utils;

public enum SearchType {

    PRIVATE("private"), Group("Group");

    private String type;

    SearchType(String type) {
        this.type = type;
    }

    public String getValue() {
        return type;
    }

    public boolean isRest() {
        return false;
    }


}
