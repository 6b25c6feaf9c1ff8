/*
 * Sends push broadcasts to the app's manifest receivers under Robolectric and checks what the
 * receivers leave behind. One test checks the registration ids posted to a local back end for the
 * logged-in user, along with the application's device token. The other checks the wake lock taken
 * for a pass-through message while the app is in the background. Each test gets a fresh back end
 * and a reset app database.
 */
package com.android.lexin.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PowerManager;

import com.android.testsupport.AppDb;
import com.android.testsupport.Backend;
import com.android.testsupport.Screens;
import com.google.gson.JsonObject;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

/**
 * Push broadcasts delivered to the receivers registered in the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        backend.stop();
        AppDb.reset();
    }

    @Test
    public void registrationIdsOfBothPushServicesAreBoundToTheUser() {
        // Registers the user and stores the login in the app, so the receivers have a session;
        // userId is the key the server's token map is read by.
        JsonObject user = backend.register("13800000021", "secret1");
        Backend.storeLogin(app, user);
        String userId = backend.call("GET", "profile", user.get("api_token").getAsString(), null).get("id").getAsString();
        // The JPush id is set before the REGISTRATION broadcast, whose intent carries no id of its
        // own.
        JPushInterface.setRegistrationID(app, "jpush-reg-1");

        // Both intents are addressed to this package, and the JPush one also carries the package
        // name as its category.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION").setPackage(app.getPackageName())
                .addCategory(app.getPackageName()));
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE_TYPE, PushMessageReceiver.TYPE_REGISTER_RESULT)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, new MiPushCommandMessage("register", 0L,
                        Collections.singletonList("mi-token-1"))));

        // The wait ends when the server holds two tokens for the user. Its result is not asserted,
        // so if the tokens never arrive the checks below fail instead.
        Screens.idleUntil(() -> backend.server.deviceTokens(userId).size() == 2);
        Map<String, String> tokens = backend.server.deviceTokens(userId);
        // The server keys the JPush id under "7" and the Mi token under "4", and the application
        // keeps the Mi token as its device token.
        assertEquals("jpush-reg-1", tokens.get("7"));
        assertEquals("mi-token-1", tokens.get("4"));
        assertEquals("mi-token-1", GBLApplication.getApplication().getDeviceToken());

        // offline, the receiver, which passes no callback, goes on
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE_TYPE, PushMessageReceiver.TYPE_REGISTER_RESULT)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, new MiPushCommandMessage("register", 0L,
                        Collections.singletonList("mi-token-2"))));
        // Screens.idle(200) lets the receiver run. With no network the local device token still
        // becomes mi-token-2.
        Screens.idle(200);
        assertEquals("mi-token-2", GBLApplication.getApplication().getDeviceToken());
    }

    @Test
    public void passThroughInTheBackgroundHoldsTheWakeLockForThirtySeconds() {
        // The app must be in the background before the message arrives.
        assertTrue(GBLApplication.getApplication().isBackground());
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE_TYPE, PushMessageReceiver.TYPE_PASS_THROUGH)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, new MiPushMessage("wake")));
        // Runs the main looper so the broadcast reaches the receiver before the lock is read.
        shadowOf(Looper.getMainLooper()).idle();

        PowerManager.WakeLock lock = GBLApplication.getApplication().getWakeLock();
        assertTrue(lock.isHeld());
        // Advancing the looper 31 seconds, one past the thirty in the test name, must let the
        // scheduled release run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertFalse(lock.isHeld());
    }
}
