/*
 * Holds the two values a friend request sends, the greeting and the id of the user asked, as plain
 * fields with getters and setters.
 */
package com.android.RequestModel;

/**
 * A friend request with its greeting.
 */
public class RequestAddFriend {
    private String message;
    private String friend_id;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFriend_id() {
        return friend_id;
    }

    public void setFriend_id(String friend_id) {
        this.friend_id = friend_id;
    }
}
