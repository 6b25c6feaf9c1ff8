/*
 * Registration response carrying API token, IM token and IM user id strings through plain
 * accessors; these are the same three values LoginInfo stores, but this class is no Room entity
 * and has no login time.
 */
package com.android.baseInfo;

public class RegisterInfo extends BaseModel {

    private String api_token;
    private String im_token;
    private String im_uid;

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

    public String getApi_token() {
        return api_token;
    }

    public void setApi_token(String api_token) {
        this.api_token = api_token;
    }
}
