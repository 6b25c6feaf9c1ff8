/*
 * Event holding the ID of a group chat that was exited.
 */
package com.android.evenBusInfo;

/**
 * @功能描述 : 退出群聊消息
 */

public class EventFinishGroupMessage {

    public long groupID;
    public EventFinishGroupMessage(long gID){
        groupID = gID;
    }
}
