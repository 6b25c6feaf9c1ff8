/*
 * Request body pairing a token with a new password, both public strings.
 */
package com.android.RequestModel;

public class RequestChangePassword {
    public String token;
    public String password;
}
