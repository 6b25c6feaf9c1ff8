/*
 * Holds a group's member list as the server sends it. Each member is both a Room row and a
 * Serializable value that can be written into an Intent or Bundle. A member row is keyed by user
 * id and group id together, so one user can have a row in each group.
 */
package com.android.baseInfo;

import android.arch.persistence.room.Entity;
import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

/**
 * Members of one group. role: "1" owner, "2" admin, "0" member.
 */
public class GroupMemberInfo extends BaseModel {
    /**
     * This is null until it is parsed or set, and it is never initialized to an empty list.
     */
    private List<MembersBean> members;

    public List<MembersBean> getMembers() {
        return members;
    }

    public void setMembers(List<MembersBean> members) {
        this.members = members;
    }

    /**
     * isCheck, letters, groupId, groupName and groupPortrait are local; the rest comes from the server.
     */
    @Entity(primaryKeys = {"id", "groupId"})
    public static class MembersBean implements Serializable {
        // id and groupId together form the key, and both are NonNull as Room requires for key
        // columns. groupId is local and does not come in the server's data, so it must be set on
        // each member before the member is stored, or the key is incomplete.
        @NonNull
        private String id;
        private String account;
        private String portrait;
        private String nickname;
        private String display_name;
        // role is compared as text ("1", "2", "0"), not as a number.
        private String role;
        // None of the local fields is marked Ignore, so Room stores isCheck, letters, groupName
        // and groupPortrait as columns like the server fields.
        private boolean isCheck;
        private String letters;
        @NonNull
        private String groupId;
        // im_uid is an id kept apart from id and stored as a string.
        private String im_uid;
        private String gender;
        private String created_at;
        private String mark;
        private String location;
        // groupName and groupPortrait copy the group's own name and picture onto each member row,
        // so a member row carries them without a second lookup.
        private String groupName;
        private String groupPortrait;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getDisplay_name() {
            return display_name;
        }

        public void setDisplay_name(String display_name) {
            this.display_name = display_name;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getLetters() {
            return letters;
        }

        public void setLetters(String letters) {
            this.letters = letters;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getIm_uid() {
            return im_uid;
        }

        public void setIm_uid(String im_uid) {
            this.im_uid = im_uid;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getGroupPortrait() {
            return groupPortrait;
        }

        public void setGroupPortrait(String groupPortrait) {
            this.groupPortrait = groupPortrait;
        }
    }
}
