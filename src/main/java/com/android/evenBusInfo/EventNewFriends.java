/*
 * Data-free event posted to signal a new friend request message.
 */
package com.android.evenBusInfo;

/**
 * @功能描述 :新朋友申请消息
 */

public class EventNewFriends {

    public EventNewFriends(){

    }
}
