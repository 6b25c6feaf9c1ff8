// Stand-in for the IM SDK's group message store (not served by any registry):
// messages keyed by group id (a group message's receiver is the group id).
package com.torvinor.bauhinia.db;

public class GroupMessageDB extends SQLMessageDB {
    private static final GroupMessageDB INSTANCE = new GroupMessageDB();

    private GroupMessageDB() {
        super("group_message");
    }

    public static GroupMessageDB getInstance() {
        return INSTANCE;
    }
}
