/*
 * Serializable holder of a list of FriendList.FriendBean entries; it implements Serializable
 * directly rather than extending BaseModel, and the getter returns the very list the setter
 * stored.
 */
package com.android.baseInfo;

import java.io.Serializable;
import java.util.List;

public class ContactModel implements Serializable {

    private List<FriendList.FriendBean> friendData;

    public List<FriendList.FriendBean> getFriendData() {
        return friendData;
    }

    public void setFriendData(List<FriendList.FriendBean> friendData) {
        this.friendData = friendData;
    }
}
