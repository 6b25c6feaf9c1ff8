/*
 * Request body holding username and password strings in public fields.
 */
package com.android.RequestModel;

public class RequestLogin {

    public  String username;
    public String password;
}
