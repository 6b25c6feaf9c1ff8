/*
 * Stores the signed-in user's profile as a Room table keyed by the user id. It extends BaseModel
 * like the server reply types, so the same object can be parsed and then stored.
 */
package com.android.baseInfo;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * My own profile, cached in Room. gender: "0" other, "1" male, "2" female.
 */
@Entity
public class ProfileInfo extends BaseModel {
    /**
     * id is the only key, so saving a profile with an id already stored replaces the old row or
     * conflicts with it, depending on the DAO's insert strategy.
     */
    @PrimaryKey
    @NonNull
    private String id;
    private String account;
    private String phone;
    private String nickname;
    private String portrait;
    /**
     * gender is compared as text against the three codes, not as a number.
     */
    private String gender;
    private String location;
    private String mark;

    /**
     * NonNull on the getter and on the setter's parameter marks the column NOT NULL for Room.
     * Storing a profile whose id is null breaks that rule.
     */
    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
