package com.android.evenBusInfo;

/**
 * The conversation cid goes: type 1 a deleted friend, 2 a group left or dissolved.
 */
public class EventDeleteConversation {

    public long cid;
    public int type;

    public EventDeleteConversation(long cid, int type) {
        this.cid = cid;
        this.type = type;
    }
}
