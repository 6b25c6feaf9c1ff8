package com.android.baseInfo;

/**
 * Body of device_token/bind and unbind; the type is a DeviceTokenType value.
 */
public class DeviceToken {
    private int device_token_type;
    private String device_token;

    public DeviceToken(int pushTokenType, String deviceToken) {
        this.device_token_type = pushTokenType;
        this.device_token = deviceToken;
    }
}
