/*
 * Broadcast receiver that reads the JPush registration ID on each incoming broadcast and, once per
 * process, hands it to the app on the main thread. There it is stored on the application, posted
 * as a DeviceTokenEvent and bound to the server.
 */
package com.android.lexin.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.android.baseInfo.DeviceTokenType;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.networklibrary.Converter;
import com.torvinor.goubuli.tools.event.BusProvider;
import com.torvinor.goubuli.tools.event.DeviceTokenEvent;
import com.vise.log.ViseLog;

/**
 *@功能描述 : 极光推送广播接收器（ 用于接收极光推送的消息等等 ）
 */

public class MJPushReceiver extends BroadcastReceiver {

    /**
     * Static, so it outlives each receiver instance for the life of the process; empty means no ID
     * has been bound yet.
     */
    private static String token = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getExtras();
        //为了在后台也可以接收到透传消息，需要在onReceiver方法里获取注册ID
        String device_id = JPushInterface.getRegistrationID(context);
        ViseLog.i("device_id:" + device_id);
        // Binds only on the first broadcast in a process that has an ID, and later IDs are
        // ignored. An empty ID binds nothing and keeps token empty, so the next broadcast tries again.
        if (token.isEmpty() && !TextUtils.isEmpty(device_id)) {
            //极光推送
            onReceiveRegisterResult(context, device_id);
            // Set right after posting, before the posted runnable has run, so later broadcasts
            // skip the bind.
            token = device_id;
        }


    }


    /**
     * The context's application must be a GBLApplication, or the cast throws ClassCastException.
     */
    public void onReceiveRegisterResult(Context context, String jPushDeviceToken) {
        final GBLApplication app = (GBLApplication) context.getApplicationContext();
        Handler mainHandler = new Handler(context.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                app.setjPushDeviceToken(jPushDeviceToken);
                DeviceTokenEvent event = new DeviceTokenEvent();
                event.jPushDeviceToken = jPushDeviceToken;
                BusProvider.getInstance().post(event);

                Converter converter = Converter.getInitialization(MyAppUtils.getToken(context.getApplicationContext()));
                // Binds under the JIGUANG_PUSH type with a null callback, using a Converter built
                // from the stored login token.
                converter.bindDeviceToken(context.getApplicationContext(), DeviceTokenType.JIGUANG_PUSH.getType(), jPushDeviceToken, null);
            }
        };
        mainHandler.post(myRunnable);
    }
}
