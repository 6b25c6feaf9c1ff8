package com.android.evenBusInfo;

/**
 * The history with a peer uid or a group id was cleared.
 */
public class EventClearConversationHistory {

    public long id;

    public EventClearConversationHistory(long id) {
        this.id = id;
    }
}
