/*
 * Data-free event posted to refresh the new friend request list.
 */
package com.android.evenBusInfo;

/**
 * 更新新的朋友申请列表
 */

public class EvenNewFriendsRes {
    public EvenNewFriendsRes() {
    }

}
