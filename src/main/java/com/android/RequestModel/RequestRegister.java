/*
 * Request body holding a password and a token, both public strings.
 */
package com.android.RequestModel;

public class RequestRegister {


    public String password;
    public String token;
}
