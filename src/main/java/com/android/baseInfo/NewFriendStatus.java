package com.android.baseInfo;

/**
 * Answer to a friend request's new status; it carries nothing the app reads.
 */
public class NewFriendStatus extends BaseModel {

}
