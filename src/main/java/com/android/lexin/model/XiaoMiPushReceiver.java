/*
 * Receives Xiaomi push callbacks for the app. A pass-through message that arrives while the app is
 * in the background briefly wakes the IM connection under a wake lock. A registration result
 * carries the device token, which is stored, posted as a DeviceTokenEvent and bound to the server
 * on the main thread. The notification and command callbacks only log.
 */
package com.android.lexin.model;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.baseInfo.DeviceTokenType;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.networklibrary.Converter;
import com.torvinor.goubuli.tools.event.BusProvider;
import com.torvinor.goubuli.tools.event.DeviceTokenEvent;
import com.torvinor.im.IMService;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 *@功能描述 : 小米推送
 */

public class XiaoMiPushReceiver extends PushMessageReceiver {

    private static final String TAG = "XiaomiPush";

    @Override
    public void onReceivePassThroughMessage(final Context context, MiPushMessage message) {
        Log.d(TAG, "onReceivePassThroughMessage " + message);
        //当前应用在后台，重连离线消息，需要WakeLock时间片段，以避免连上就断开的问题
        final GBLApplication app = GBLApplication.getApplication();
        // In the foreground no wake lock is taken and the IM service state is left alone.
        if (app.isBackground()) {
            Handler mainHandler = new Handler(context.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "acquire wakelock");
                    // Acquired before enterForeground so the device stays awake for the reconnect;
                    // it is released in the delayed runnable below.
                    app.getWakeLock().acquire();
                    IMService.getInstance().enterForeground();

                    // Created on the main thread inside this runnable, so the delayed task also
                    // runs on the main looper.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // After the 30 000 ms window the service returns to background mode
                            // only if the app is still in the background; the wake lock is
                            // released either way, pairing each acquire with one release.
                            if (app.isBackground()) {
                                IMService.getInstance().enterBackground();
                            }
                            Log.i(TAG, "release wakelock");
                            app.getWakeLock().release();
                        }
                    }, 30*1000);
                }
            };
            mainHandler.post(myRunnable);
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log.d(TAG, "onNotificationMessageClicked " + message);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.d(TAG, "onNotificationMessageArrived " + message);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.d(TAG, "onCommandResult " + message);
        // A result counts only when the message exists, has a non-empty command and has result
        // code 0; every switch branch then just breaks.
        if (message != null
                && !TextUtils.isEmpty(message.getCommand())
                && message.getResultCode() == 0L) {

            String command = message.getCommand();
            switch (command) {
                case "register":
                    break;
                case "set-alias":
                    break;
                case "unset-alias":
                    break;
                case "set-account":
                    break;
                case "unset-account":
                    break;
                case "subscribe-topic":
                    break;
                case "unsubscibe-topic":
                    break;
                case "accept-time":
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.d(TAG, "onReceiveRegisterResult " + message);
        // The device token is the first command argument; a null or empty argument list skips
        // registration handling.
        if (message != null  && message.getCommandArguments() != null && message.getCommandArguments().size() > 0) {
            final GBLApplication app = (GBLApplication) context.getApplicationContext();
            final String deviceToken = message.getCommandArguments().get(0);
            Log.i(TAG, "xiaomi device token:" + deviceToken);

            // Unlike the JPush receiver there is no once-only guard, so every register result with
            // arguments stores and binds the token again.
            Handler mainHandler = new Handler(context.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    app.setDeviceToken(deviceToken);
                    BusProvider.getInstance().post(new DeviceTokenEvent(deviceToken));

                    Converter converter = Converter.getInitialization(MyAppUtils.getToken(context.getApplicationContext()));
                    // Binds under the XIAOMI_PUSH type with a null callback.
                    converter.bindDeviceToken(context.getApplicationContext(), DeviceTokenType.XIAOMI_PUSH.getType(), deviceToken, null);
                }
            };
            mainHandler.post(myRunnable);
        }
    }

}
