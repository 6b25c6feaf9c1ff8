/*
 * Response model for a friend list whose nested FriendBean is both a deserialized record and a
 * Room entity keyed by id plus login_user_imid. FriendBean holds profile strings, a local
 * selection flag and a blacklist flag, derives display text through several fallbacks, and
 * converts itself to a Contact. equals and hashCode use the same two fields as the entity key, so
 * the same friend seen by two logged-in users gives two distinct beans in sets and maps.
 */
package com.android.baseInfo;

import android.arch.persistence.room.Entity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.torvinor.goubuli.model.Contact;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class FriendList extends BaseModel {

    public List<FriendBean> friends;

    public List<FriendBean> getFriends() {
        return friends;
    }

    public void setFriends(List<FriendBean> friends) {
        this.friends = friends;
    }

    @Entity(primaryKeys = {"id", "login_user_imid"})
    public static class FriendBean implements Serializable {
        @NonNull
        private String id;
        private String account;
        private String nickname;
        private boolean isBlack;
        private String portrait;
        private String status;
        private String im_uid;
        private String letters;
        private String im_token;
        private String location;
        private String gender;
        // Public unlike the other fields; getDisplayName returns it raw while getDisplay_name and
        // getGroupDisplayName apply fallbacks.
        public String display_name;
        private String mark;
        private String dont_disturb;


        public boolean isBlack() {
            return isBlack;
        }

        public void setBlack(boolean black) {
            isBlack = black;
        }

        public String getMark() {
            return mark;
        }

        public String getDont_disturb() {
            return dont_disturb;
        }

        public void setDont_disturb(String dont_disturb) {
            this.dont_disturb = dont_disturb;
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

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        @NonNull
        private String login_user_imid;

        public String getLogin_user_imid() {
            return login_user_imid;
        }

        public void setLogin_user_imid(String login_user_imid) {
            this.login_user_imid = login_user_imid;
        }

        public String getIm_uid() {
            return im_uid;
        }

        public void setIm_uid(String im_uid) {
            this.im_uid = im_uid;
        }

        public String getIm_token() {
            return im_token;
        }

        public void setIm_token(String im_token) {
            this.im_token = im_token;
        }


        // Tries display_name, then mark, then nickname, skipping null or empty values; for example
        // an empty display_name and a mark of "Bob" give "Bob". The last step returns nickname as
        // is, even when it is null or empty.
        public String getGroupDisplayName() {
            if (!TextUtils.isEmpty(display_name)) return display_name;
            else if (!TextUtils.isEmpty(mark)) return mark;
            else return nickname;
        }

        public void setDisplay_name(String display_name) {
            this.display_name = display_name;
        }

        // Selection state kept on the bean; it starts false and the setter stores any value.
        private boolean isSelect = false;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getLetters() {
            return letters;
        }

        public void setLetters(String letters) {
            this.letters = letters;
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

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        // Unlike getGroupDisplayName this skips mark: display_name, else nickname, else account;
        // for example an empty nickname and an account of "a1" give "a1".
        public String getDisplay_name() {
            if (!TextUtils.isEmpty(display_name)) return display_name;
            else return TextUtils.isEmpty(nickname) ? account : nickname;
        }

        // Returns the raw field with no fallback, so it can be null or empty.
        public String getDisplayName() {
            return display_name;
        }


        // Two beans are equal when both login_user_imid and id match (null matching null), the same
        // pair as the entity key and the hash code. All other fields are ignored.
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof FriendBean) {
                return TextUtils.equals(((FriendBean) obj).getLogin_user_imid(), login_user_imid) && TextUtils.equals(((FriendBean) obj).getId(), id);
            } else {
                return super.equals(obj);
            }
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, so equal beans always hash alike;
            // null fields are allowed.
            return Arrays.hashCode(new Object[]{login_user_imid, id});
        }

        // Builds a Contact from nickname, portrait and im_uid with a department id of 0.
        public Contact copyToUserContact() {
            Contact contact = new Contact();
            contact.setName(getNickname());
            // Long.parseLong turns "1024" into 1024L but throws NumberFormatException when im_uid
            // is null or not a decimal number.
            contact.setContactId(Long.parseLong(getIm_uid()));
            contact.setAvatar(getPortrait());
            contact.setDeptID(0L);
            return contact;
        }

    }
}
