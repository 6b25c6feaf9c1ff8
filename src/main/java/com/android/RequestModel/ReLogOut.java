/*
 * Request body holding a device token and its type, both as strings.
 */
package com.android.RequestModel;

public class ReLogOut {
    public String device_token;
    public String device_token_type;
}
