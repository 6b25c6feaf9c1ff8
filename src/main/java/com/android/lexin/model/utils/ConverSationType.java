/*
 * Conversation kinds, each carrying the string returned by getValue; isRest is false for every
 * constant.
 */
package com.android.lexin.model.utils;

public enum ConverSationType {


    PRIVATE("private"), GROUP("group"), TYPE("type");

    private String type;

    ConverSationType(String type) {
        this.type = type;
    }

    public String getValue() {
        return type;
    }

    public boolean isRest() {
        return false;
    }

}
