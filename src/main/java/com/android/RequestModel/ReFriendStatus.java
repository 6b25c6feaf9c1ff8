package com.android.RequestModel;

/**
 * status "1" accepts a friend request, "2" ignores it.
 */
public class ReFriendStatus {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
