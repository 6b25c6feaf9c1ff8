/*
 * Four constants, each paired with a fixed string returned by getValue. isRest returns false for
 * every constant.
 */
package com.android.lexin.model.utils.storage;

public enum SelectFriendType {
    CREAT_GROUP("creat_group"),
    ADD_FRIEND("add_friend"),
    DELET_FRIEND("delet_friend"),
    TRANSLATE_CREATOR("translate_group");

    private String type;

    SelectFriendType(String type) {
        this.type = type;
    }

    public String getValue() {
        return this.type;
    }

    public boolean isRest() {
        return false;
    }
}
