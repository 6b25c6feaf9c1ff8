package com.android.baseInfo;

/**
 * A verified SMS code gives a short-lived token for register, reset or change password.
 */
public class CodesVerifyInfo extends BaseModel {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
