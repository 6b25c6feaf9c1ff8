/*
 * Group member roles map to the codes "1", "2" and "0"; the other constants carry word strings
 * from getValue, and isRest is always false.
 */
package com.android.lexin.model.utils;

public enum GroupMemberType {


    CREATOR("1"), ADMIN("2"), COMMON("0"), INFO("info"), PATH("path"),FRIEND("friend"),
    NO_FRIEND("no_friends"),ONE_FRIEND("one_friend"),OWN("own");

    private String type;

    GroupMemberType(String type) {
        this.type = type;
    }

    public String getValue() {
        return type;
    }

    public boolean isRest() {
        return false;
    }

}
