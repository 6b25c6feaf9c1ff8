/*
 * Runs the launch path under Robolectric against a fresh local back end: the launcher screen,
 * version check and routing, home's syncs and IM login, the crash reporter and the handling of a
 * rejected token. Tests that need a session register a user and call Backend.storeLogin before
 * starting a screen. Tests that need a newer server version set the client.version system
 * property. tearDown stops IM, the server and the app database and clears that property, so each
 * test starts clean.
 */
package com.android.lexin.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.android.lexin.model.activity.GroupActivity;
import com.android.lexin.model.appUpdata.DownLoadApkService;
import com.android.lexin.model.activity.HomeActivity;
import com.android.lexin.model.activity.ReLoginActivity;
import com.android.lexin.model.fragment.StartFragment;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.lexin.model.utils.exception.SimpleUncaughtExceptionHandler;
import com.android.persistence.DataBaseCache;
import com.android.testsupport.AppDb;
import com.android.testsupport.Backend;
import com.android.testsupport.Screens;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvinor.im.IMService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The start: the launcher checks the version and routes; home syncs, logs in to IM, builds tabs;
 * a rejected token ends the session; a crash is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        // Each test gets its own server, so registered users and stored crash reports don't carry
        // over.
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        IMService.getInstance().stop();
        backend.stop();
        // Left set, the property would make later launches offer an update.
        System.clearProperty("client.version");
        AppDb.reset();
    }

    private Activity launch() {
        // Starts whatever the manifest marks as the launcher, so the routing under test is the
        // app's real entry point.
        return Screens.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private static boolean shows(Activity activity, Class<?> fragmentClass) {
        // Checks only fragments that are attached to the activity's support fragment manager.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragmentClass.isInstance(fragment)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void launchWithoutLoginReachesStartScreen() {
        // With no stored login, the launcher goes on to the start screen, which offers login.
        Activity next = Screens.next(launch());

        assertTrue(next instanceof GroupActivity);
        assertTrue(shows(next, StartFragment.class));
        assertTrue(Screens.texts(next).contains("登录"));
    }

    @Test
    public void launchWithLoginReachesHomeTabsAfterBothSyncs() {
        JsonObject user = backend.register("13800000001", "secret1");
        Backend.storeLogin(app, user);

        final Activity home = Screens.next(launch());
        assertTrue(home instanceof HomeActivity);
        final CommonTabLayout tabs = home.findViewById(R.id.commonTab);
        // Three tabs appear only after both syncs finish, so the test waits for them.
        assertTrue(Screens.idleUntil(() -> tabs.getTabCount() == 3));
        // The IM token's uid must be the user's IM uid, which shows home logged in to IM with this
        // account.
        assertEquals(user.get("im_uid").getAsString(), String.valueOf(com.torvinor.goubuli.model.Token.getInstance().uid));
        assertTrue(IMService.getInstance().isStarted());

        // The first back press only shows the toast; a second press that soon after sends the task
        // to the back instead of finishing.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(home).isTaskMovedToBack());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(home).isTaskMovedToBack());
    }

    @Test
    public void newerServerVersionOffersUpdateAndLaterContinues() {
        // With the server reporting 9.0.0, the installed version is older and the launcher offers
        // an update.
        System.setProperty("client.version", "9.0.0");
        Activity main = launch();
        assertTrue(Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog);

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadApkService.class.getName(), download.getComponent().getClassName());
        // The download service is run by hand, synchronously, because Robolectric records the
        // service start without running it.
        Robolectric.buildIntentService(DownLoadApkService.class, download).create().handleIntent();
        // The downloaded update.apk must land in the app's download folder and must not be empty.
        assertTrue(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk").length() > 0);

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        assertTrue(Screens.next(main) instanceof GroupActivity);
    }

    @Test
    public void versionsAreComparedPartByPart() {
        // The installed version becomes 1.2.10 and the server's becomes 1.3.0. Compared part by
        // part, 1 equals 1 and then 2 is less than 3, so the server is newer and a dialog is
        // expected.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.2.10";
        System.setProperty("client.version", "1.3.0");
        launch();
        assertTrue(Screens.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
    }

    @Test
    public void uncaughtExceptionIsReportedToTheServerThenPassedOn() throws Exception {
        // the handler in place before (on a device, the one that ends the process) gets it next
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> passedOn = new ArrayList<>();
        // A recording handler stands in for the previous one, so the crash can be seen being
        // passed on.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        Throwable boom = new IllegalStateException("boom");
        // a crash on a worker thread, which has no looper for a dialog
        Thread worker = new Thread(() -> new SimpleUncaughtExceptionHandler(app).uncaughtException(Thread.currentThread(), boom));
        worker.start();
        // Joining the worker means the handler has finished before the default handler is
        // restored.
        worker.join();
        // Restored before the assertions, so a failing check cannot leave the recorder installed
        // for later tests.
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertEquals(Collections.singletonList(boom), passedOn);

        // The report is sent asynchronously, so the test waits until the server has stored a
        // stack.
        assertTrue(Screens.idleUntil(() -> !backend.server.exceptionStacks().isEmpty()));
        JsonObject report = new JsonParser().parse(backend.server.exceptionStacks().get(0)).getAsJsonObject();
        // The report names the client as Android and carries the exception's stack text.
        assertEquals("Android", report.get("cli").getAsString());
        assertTrue(report.get("stack").getAsString().contains("IllegalStateException: boom"));
    }

    @Test
    public void rejectedTokenClearsTheSessionAndAsksToLogInAgain() {
        JsonObject user = backend.register("13800000002", "secret1");
        Backend.storeLogin(app, user);
        // A new login issues a new token, so the token stored above is rejected on the next call.
        backend.login("13800000002", "secret1");

        Activity home = Screens.start(new Intent(app, HomeActivity.class));
        // Home reacts to the rejected token by opening the re-login screen.
        Activity next = Screens.next(home);

        assertTrue(next instanceof ReLoginActivity);
        // The stored login row and the saved token are both cleared, so a restart would not reuse
        // the dead session.
        assertNull(DataBaseCache.getInstance(app).getLoginInfoDao().getLoginInfo());
        assertEquals("", MyAppUtils.getToken(app));
        assertNotNull(next.findViewById(R.id.btn_relogin));
    }
}
