/*
 * Plain holder of an action string and an old token string with getters and setters; it extends
 * nothing and is not Serializable.
 */
package com.android.baseInfo;

public class SysReLogin {
    private String action;
    private String old_token;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getOld_token() {
        return old_token;
    }

    public void setOld_token(String old_token) {
        this.old_token = old_token;
    }
}
