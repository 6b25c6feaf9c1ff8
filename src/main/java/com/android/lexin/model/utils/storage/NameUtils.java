/*
 * Works out how a user appears in a group, using the local database cache. The logged-in user is
 * named from their own profile. Anyone else is named by a friend display name, then the group
 * member record, then the friend nickname, and finally the raw id. One overload returns a name
 * string with a suffix; the other fills a display user with name and avatar, or returns null when
 * nothing is found. The type set beforehand only changes how the first overload names the
 * logged-in user.
 */
package com.android.lexin.model.utils.storage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.baseInfo.FriendList;
import com.android.baseInfo.GroupMemberInfo;
import com.android.baseInfo.LoginInfo;
import com.android.baseInfo.ProfileInfo;
import com.android.lexin.model.activity.MessageActivity;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.persistence.DataBaseCache;

public class NameUtils {
    private Context context;
    private String type;
    public static final String REVOKE = "revoke";

    public NameUtils(Context context) {
        this.context = context;
    }

    /**
     * Null is stored as an empty string. The value stays in force for every later
     * getGroupMemberName call until it is changed.
     */
    public void setType(String type) {
        if (type == null) {
            this.type = "";
        } else {
            this.type = type;
        }
    }

    public Context getContext() {
        return context;
    }


    /**
     * Every branch builds a concatenation, so the result is never null and always ends in append.
     * For example, a user 42 who is not a friend, has no cached member row and has append ':'
     * gives '42:'.
     */
    @NonNull
    public String getGroupMemberName(String groupUuid, String userUuid, String append) {
        String name = null;

        DataBaseCache cache = DataBaseCache.getInstance(getContext());
        LoginInfo loginInfo = cache.getLoginInfoDao().getLoginInfo();

        // Only the logged-in user takes this branch. Their profile is looked up by the stored user
        // id, not by the im uid being resolved.
        if (loginInfo != null && loginInfo.getIm_uid().equals(userUuid) ) {
            // In revoke mode the logged-in user is named with a fixed string plus append, instead
            // of their nickname.
            if (REVOKE.equals(type)){
                name = "您"+append;
            }else {
                //本人
                ProfileInfo profileInfo = cache.getProfileInfoDao().getProfileById(MyAppUtils.getUserid(getContext()));
                if (profileInfo == null) {
                    name = userUuid + append;
                } else {
                    name = profileInfo.getNickname()+append;
                }
            }

        } else {
            //先去查询好友
            FriendList.FriendBean friendBeanEntity = cache.getFriendBeanDao().getFriendByImUid(userUuid);
            // A friend wins here only with a non-empty display_name. Otherwise the friend row is
            // kept for the nickname fallback below.
            if (friendBeanEntity != null && (!TextUtils.isEmpty(friendBeanEntity.display_name))) {
                //好友中存在显示名
                name = friendBeanEntity.getDisplay_name()+append;
            } else {
                //本地存在群成员
                GroupMemberInfo.MembersBean groupMemberEntity = cache.getGroupMemberDao().getGroupMemberByImUId(groupUuid, userUuid);
                // A cached member row is used as is, even with an empty display name, so it takes
                // priority over the friend nickname.
                if (groupMemberEntity != null) {
                    //本地存在
                    name = groupMemberEntity.getDisplay_name()+append;
                } else {
                    //好友存在名字
                    if (friendBeanEntity != null) {
                        name = friendBeanEntity.getNickname()+append;
                    } else {
                        name =  userUuid + append;
                    }
                }
            }
        }
        return name;
    }

    /**
     * 获取群成员的名称和头像--展示界面
     */
    public MessageActivity.User getGroupMemberName(String groupUuid, String userUuid) {

        MessageActivity.User u = new MessageActivity.User();
        // userUuid must be numeric. It is parsed before any lookup, and a non-numeric id throws
        // NumberFormatException.
        u.uid = Long.parseLong(userUuid);

        DataBaseCache cache = DataBaseCache.getInstance(getContext());
        LoginInfo loginInfo = cache.getLoginInfoDao().getLoginInfo();

        if (loginInfo != null && loginInfo.getIm_uid().equals(userUuid)) {
            //本人
            ProfileInfo profileInfo = cache.getProfileInfoDao().getProfileById(MyAppUtils.getUserid(getContext()));
            if (profileInfo == null) {
                u = null;
            } else {
                u.name = (profileInfo.getNickname());
                u.avatarURL = (profileInfo.getPortrait()==null?"":profileInfo.getPortrait());
            }
        } else {
            //先去查询好友
            FriendList.FriendBean friendBeanEntity = cache.getFriendBeanDao().getFriendByImUid(userUuid);
            if (friendBeanEntity != null && (!TextUtils.isEmpty(friendBeanEntity.display_name))) {
                //好友中存在显示名
                u.name = friendBeanEntity.getDisplay_name();
                u.avatarURL = (friendBeanEntity.getPortrait()==null?"":friendBeanEntity.getPortrait());
            } else {
                //本地存在群成员
                GroupMemberInfo.MembersBean groupMemberEntity = cache.getGroupMemberDao().getGroupMemberByImUId(groupUuid, userUuid);
                if (groupMemberEntity != null) {
                    //本地存在
                    u.name = (groupMemberEntity.getDisplay_name());
                    u.avatarURL = (groupMemberEntity.getPortrait()==null?"":groupMemberEntity.getPortrait());
                } else {
                    //好友存在名字
                    if (friendBeanEntity != null) {
                        u.name = (friendBeanEntity.getNickname());
                        u.avatarURL = (friendBeanEntity.getPortrait()==null?"":friendBeanEntity.getPortrait());
                    } else {
                        u = null;
                    }
                }
            }
        }
        return u;
    }
}
