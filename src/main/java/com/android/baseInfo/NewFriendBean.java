/*
 * Holds the server's list of incoming friend requests. Each entry pairs the request id, greeting
 * and status with the sender's profile, which reuses FriendList.FriendBean.
 */
package com.android.baseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Friend requests sent to me. status: "0" pending, "1" accepted, "2" ignored, "10" added.
 */
public class NewFriendBean extends BaseModel {
    /**
     * This is null until it is parsed or set, and it is never initialized to an empty list.
     */
    private List<NewFriendsBean> new_friends;

    public List<NewFriendsBean> getNew_friends() {
        return new_friends;
    }

    public void setNew_friends(List<NewFriendsBean> new_friends) {
        this.new_friends = new_friends;
    }

    /**
     * Serializing an entry also serializes user and group, so at run time both must be
     * Serializable, or the write throws NotSerializableException.
     */
    public static class NewFriendsBean implements Serializable {
        private String id;
        private String message;
        /**
         * status is compared as text, so "10" is a string and not a number.
         */
        private String status;
        private FriendList.FriendBean user;
        /**
         * group has no declared shape. It is typed Object and holds whatever the parser produces
         * for that value.
         */
        private Object group;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public FriendList.FriendBean getUser() {
            return user;
        }

        public void setUser(FriendList.FriendBean user) {
            this.user = user;
        }

        public Object getGroup() {
            return group;
        }

        public void setGroup(Object group) {
            this.group = group;
        }
    }
}
