package com.android.baseInfo;

/**
 * Upload token and the domain that serves uploaded files ("http://" + domain + "/" + key).
 */
public class QiuNiuInfo extends BaseModel {
    private String domain;
    private String token;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
