package com.android.baseInfo;

import java.util.List;

/**
 * Users found by a search; status "10" marks one who is already my friend.
 */
public class UserInfo extends BaseModel {
    private List<FriendList.FriendBean> users;

    public List<FriendList.FriendBean> getUsers() {
        return users;
    }

    public void setUsers(List<FriendList.FriendBean> users) {
        this.users = users;
    }
}
