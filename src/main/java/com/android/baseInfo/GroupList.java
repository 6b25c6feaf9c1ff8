/*
 * Response model wrapping a list of GroupsBean, a Room entity that extends GroupInfo with the
 * logged-in user's id and can convert itself to a Group.
 */
package com.android.baseInfo;

import android.arch.persistence.room.Entity;
import android.text.TextUtils;

import com.torvinor.goubuli.model.Group;

import java.io.Serializable;
import java.util.List;

public class GroupList extends BaseModel {

    private List<GroupsBean> groups;

    public List<GroupsBean> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupsBean> groups) {
        this.groups = groups;
    }

    @Entity
    public static class GroupsBean extends GroupInfo implements Serializable {
        private String login_user_imid;

        public String getLogin_user_imid() {
            return login_user_imid;
        }

        public void setLogin_user_imid(String login_user_imid) {
            this.login_user_imid = login_user_imid;
        }

        /**
         * Copies fields onto a new Group with master fixed at -1 and disbanded at false.
         * Do-not-disturb is on unless the string is null, empty or "0", so "1" gives true.
         * Long.parseLong throws NumberFormatException when the id is null or not numeric.
         */
        public Group copyToUserGroup() {
            Group group = new Group();
            group.avatarURL = getPortrait();
            group.master = -1L;
            group.doNotDisturb = !TextUtils.isEmpty(getDont_disturb()) && !getDont_disturb().equals("0");
            group.groupID = Long.parseLong(getId());
            group.disbanded = false;
            group.notice = getBulletin();
            group.topic = getName();
            return group;
        }
    }
}
