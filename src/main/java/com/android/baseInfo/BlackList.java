/*
 * Response model holding a list of FriendList.FriendBean entries; the setter stores the given list
 * and the getter returns that same reference, so callers share it.
 */
package com.android.baseInfo;

import java.util.List;

public class BlackList extends BaseModel {
    private List<FriendList.FriendBean> blackLists;

    public List<FriendList.FriendBean> getBlackLists() {
        return blackLists;
    }

    public void setBlackLists(List<FriendList.FriendBean> blackLists) {
        this.blackLists = blackLists;
    }
}
