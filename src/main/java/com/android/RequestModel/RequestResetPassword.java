/*
 * Request body pairing a token with a new password, both public strings.
 */
package com.android.RequestModel;

public class RequestResetPassword {

    public String token;
    public String password;
}
