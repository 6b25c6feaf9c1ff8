/*
 * Sets up process-wide state when the app starts: a crash handler, an IM observer that turns
 * server notices into a new-friend event, and a count of started activities that tells whether any
 * screen is visible. The instance is reachable through a static field set in onCreate. It shares
 * one lazily made partial wake lock, keeps two push tokens in memory, and groups IM login, logout
 * and keyboard hiding in the nested Action helper.
 */
package com.android.lexin.model;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.evenBusInfo.EventNewFriends;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.lexin.model.utils.exception.SimpleUncaughtExceptionHandler;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.im.IMService;

import org.greenrobot.eventbus.EventBus;

/**
 * The application: IM login and logout, whether the app is in the background, push tokens.
 */
public class GBLApplication extends Application {

    /**
     * This is set in onCreate, so getApplication returns null if called before the framework
     * creates the application.
     */
    private static GBLApplication application;

    /**
     * There is one Action per application, reached as getApplication().action.
     */
    public final Action action = new Action();

    // 处于前台的页面数，为 0 时应用在后台
    private int startedActivities = 0;
    private PowerManager.WakeLock wakeLock;
    /**
     * Both tokens start as "" rather than null, so each getter returns an empty string until a
     * token is set.
     */
    private String deviceToken = "";
    private String jPushDeviceToken = "";

    public static GBLApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is assigned first, so code that runs later in onCreate, or on other threads
        // afterwards, can already find it.
        application = this;
        // This replaces the default handler for every thread that has no handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(new SimpleUncaughtExceptionHandler(this));
        // the IM server's notice of a friend request (sender 0) lights the new-friend badges
        IMService.getInstance().addObserver(new IMService.Observer() {
            @Override
            public void onMessage(IMessage msg, boolean group) {
                // Only sender 0 posts the event, and every other message is ignored by this
                // observer.
                if (msg.sender == 0) {
                    EventBus.getDefault().post(new EventNewFriends());
                }
            }
        });
        // Only the started and stopped callbacks change the count. The others are empty because
        // the interface requires them.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // When switching screens, Android starts the new activity before it stops the old
                // one. The count therefore goes 1 to 2 to 1 and never reaches 0 while a screen
                // stays visible.
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // When the last visible activity stops, the count falls to 0 and isBackground
                // turns true.
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public boolean isBackground() {
        // The test uses <= rather than ==, so a count that ever drops below zero still reads as
        // background.
        return startedActivities <= 0;
    }

    /**
     * synchronized so two threads asking at once get the same lock instead of creating two.
     */
    public synchronized PowerManager.WakeLock getWakeLock() {
        if (wakeLock == null) {
            PowerManager manager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // A partial lock keeps the CPU running while the screen may turn off. It is only
            // created here, and acquiring and releasing it is up to the callers.
            wakeLock = manager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "chat:im");
        }
        return wakeLock;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setjPushDeviceToken(String jPushDeviceToken) {
        this.jPushDeviceToken = jPushDeviceToken;
    }

    public String getjPushDeviceToken() {
        return jPushDeviceToken;
    }

    public static class Action {

        /**
         * 用保存的 IM token 和 IM id 登录 IM，重复调用无妨
         */
        public void doIMlogin(Context context) {
            // An empty saved id means no IM login has been stored, so nothing starts.
            String imID = MyAppUtils.getImID(context);
            if (!TextUtils.isEmpty(imID)) {
                // parseLong throws NumberFormatException if the stored id is not a number. Passing
                // the application context keeps the service from holding the calling activity.
                IMService.getInstance().start(context.getApplicationContext(), Long.parseLong(imID), MyAppUtils.getImToken(context));
            }
        }

        /**
         * 退出 IM，未登录时也可调用
         */
        public void doIMLogout(Context context) {
            IMService.getInstance().stop();
        }

        /**
         * 隐藏软键盘
         */
        public void hintKbTwo(Activity activity) {
            // A null activity is ignored, so callers need not check it first.
            if (activity == null) {
                return;
            }
            View view = activity.getCurrentFocus();
            // Either value may be null. Without a focused view there is no window token to hide
            // the keyboard from, so nothing happens.
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (view != null && manager != null) {
                manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
