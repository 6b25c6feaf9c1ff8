package com.android.lexin.model;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 *@功能描述 : 极光推送广播接收器（ 用于接收极光推送的消息等等 ）
 */

public class MJPushMessageReceiver extends JPushMessageReceiver {

}
