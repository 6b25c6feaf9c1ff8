/*
 * Request body of six profile strings, account through mark; any may stay null.
 */
package com.android.RequestModel;

public class RequestChangeProfile {

    public String account;
    public String nickname;
    public String portrait;
    public String gender;
    public String location;
    public String mark;
}
