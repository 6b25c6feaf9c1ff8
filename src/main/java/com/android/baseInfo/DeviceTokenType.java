/*
 * Enum of seven push-token kinds, each holding a fixed int code from 1 to 7 returned by getType.
 */
package com.android.baseInfo;

public enum  DeviceTokenType {
    IOS_APNS(1),
    IOS_PUSH_KIT(2),
    XIN_GE_PUSH(3),
    XIAOMI_PUSH(4),
    HUAWEI_PUSH(5),
    GOOGLE_GCM(6),
    JIGUANG_PUSH(7);

    /**
     * Codes follow declaration order, so here getType always equals ordinal() plus one.
     */
    private int type;

    private DeviceTokenType(int type) {
        this.type = type;
    }
    public int getType(){
        return type;
    }
}
