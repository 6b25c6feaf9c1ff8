/*
 * Room entity storing one login's IM user id, IM token, API token and login time. im_uid is the
 * non-null primary key, so the table holds at most one row per IM user id.
 */
package com.android.baseInfo;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity
public class LoginInfo extends BaseModel {
    @NonNull
    @PrimaryKey
    private String im_uid;
    private String im_token;
    private String api_token;
    /**
     * Primitive long that defaults to 0 until setLoginTime runs.
     */
    private long loginTime;

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public String getIm_token() {
        return im_token;
    }

    public void setIm_token(String im_token) {
        this.im_token = im_token;
    }

    public String getIm_uid() {
        return im_uid;
    }

    public void setIm_uid(String im_uid) {
        this.im_uid = im_uid;
    }

    public String getApi_token() {
        return api_token;
    }

    public void setApi_token(String api_token) {
        this.api_token = api_token;
    }
}
