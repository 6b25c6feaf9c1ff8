/*
 * Robolectric tests that drive the account screens from the launcher. Login, SMS-code registration
 * and password reset each run against a Backend started fresh for the test, and results are
 * checked through toasts, the next started activity, the local database and shared preferences.
 * The helpers find the top BaseFragment of an activity and click or type into its views, idling
 * the main looper after each click so that posted work runs. tearDown stops the IM service and the
 * backend and resets the app database, so no account or login carries over to the next test.
 */
package com.android.lexin.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.baseInfo.LoginInfo;
import com.android.lexin.model.activity.GroupActivity;
import com.android.lexin.model.activity.HomeActivity;
import com.android.lexin.model.activity.WebViewActivity;
import com.android.lexin.model.fragment.BaseFragment;
import com.android.lexin.model.fragment.LoginFragment;
import com.android.lexin.model.fragment.RegisteredFragment;
import com.android.lexin.model.fragment.ResetPasswordFragment;
import com.android.lexin.model.fragment.RetrievePasswordFragment;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.persistence.DataBaseCache;
import com.android.testsupport.AppDb;
import com.android.testsupport.Backend;
import com.android.testsupport.Screens;
import com.torvinor.im.IMService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in, register and recover a password, each from the start screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Phone number used by all three tests. Reusing it works because each test gets a new Backend
     * and a reset database.
     */
    private static final String PHONE = "13800000011";
    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        // A new backend per test, so an account registered in one test is absent in the next.
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The registration test starts the IM service on its way to the home screen, so it is
        // stopped here.
        IMService.getInstance().stop();
        backend.stop();
        AppDb.reset();
    }

    /** The start screen that a fresh install reaches from the launcher. */
    static Activity startScreen(Application app) {
        // Screens.start runs the launcher intent, and Screens.next takes the activity that it
        // opens next.
        return Screens.next(Screens.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
    }

    /**
     * Returns the last BaseFragment in the support fragment manager's list, taken as the one on
     * screen. It returns null if the activity holds none, which makes view() throw.
     */
    static BaseFragment top(Activity activity) {
        BaseFragment top = null;
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment) {
                top = (BaseFragment) f;
            }
        }
        return top;
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T view(Activity activity, int id) {
        // Throws NullPointerException when no BaseFragment is present or its view isn't created
        // yet. The unchecked cast only fails where a caller uses the result as the wrong view
        // type.
        return (T) top(activity).getView().findViewById(id);
    }

    static void click(Activity activity, int id) {
        // performClick returns false when the view has no click listener, so the assert catches
        // taps on inert views. Idling the main looper afterwards runs work the click posted, such
        // as fragment transactions.
        assertTrue(view(activity, id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    static boolean toasted(String text) {
        // Polls until the latest toast equals the text. This is for toasts shown after an
        // asynchronous backend reply rather than inside the click itself.
        return Screens.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logInWithAccountAndRememberedPassword() {
        // Creates the account on the server first, so the login screen has something to log in to.
        backend.register(PHONE, "secret1");
        Activity start = startScreen(app);
        click(start, R.id.btn_start_login);
        assertTrue(top(start) instanceof LoginFragment);

        // An empty account and an empty password are each rejected with a toast. The account check
        // comes first, so the password toast only appears once an account is typed.
        click(start, R.id.register_login_tip);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(start, R.id.edit_login_account, PHONE);
        click(start, R.id.register_login_tip);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        type(start, R.id.edit_login_password, "secret1");
        ((CheckBox) view(start, R.id.remember_password_check_box)).setChecked(true);
        click(start, R.id.register_login_tip);

        // Success is seen as the start screen opening HomeActivity. The token kept by MyAppUtils
        // must match the one in the stored LoginInfo.
        assertTrue(Screens.next(start) instanceof HomeActivity);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        LoginInfo stored = DataBaseCache.getInstance(app).getLoginInfoDao().getLoginInfo();
        assertEquals(MyAppUtils.getToken(app), stored.getApi_token());
        String kept = app.getSharedPreferences(LoginFragment.LOGIN, 0).getString("password", null);
        // The remembered password is stored non-empty and without its plain text. If this fails,
        // the assertion message shows the stored value.
        assertFalse(kept, kept.isEmpty() || kept.contains("secret1"));

        // the login screen opened again fills in the account and the remembered password
        Activity again = Screens.start(new Intent(app, GroupActivity.class).putExtra("FRAGMENT_CLASS", LoginFragment.class));
        assertEquals(PHONE, ((TextView) view(again, R.id.edit_login_account)).getText().toString());
        // The login screen fills the plain password back in from the stored form.
        assertEquals("secret1", ((TextView) view(again, R.id.edit_login_password)).getText().toString());
    }

    @Test
    public void registerWithSmsCodeOpensHomeAndAgreementsOpenWebPages() {
        Activity start = startScreen(app);
        click(start, R.id.btn_start_register);
        // The register button swaps the start screen's top fragment; it does not open a new
        // activity.
        assertTrue(top(start) instanceof RegisteredFragment);

        TextView protocol = view(start, R.id.protocol);
        Spanned text = (Spanned) protocol.getText();
        assertTrue(text.toString(), text.toString().startsWith("请仔细阅读《用户协议》"));
        // Clicks the first clickable span of the protocol text, which opens a WebViewActivity on
        // the agreement URL.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(protocol);
        Activity web = Screens.next(start);
        assertTrue(web instanceof WebViewActivity);
        assertTrue(Screens.texts(web).contains("用户协议"));
        assertEquals("http://www.service.example/agreement.txt",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        // Seven digits fail a local format check before any SMS request is made.
        type(start, R.id.edit_login_account, "1380000");
        click(start, R.id.tv_send_msg);
        assertEquals("手机号码格式有误", ShadowToast.getTextOfLatestToast());
        type(start, R.id.edit_login_account, PHONE);
        click(start, R.id.tv_send_msg);
        assertTrue(toasted("获取验证码成功"));

        // The code is read back from the fake server, as a user would read it from the SMS.
        type(start, R.id.edit_set_code, backend.server.lastCode(PHONE));
        type(start, R.id.edit_set_password, "secret1");
        click(start, R.id.btn_register);


        assertTrue(Screens.next(start) instanceof HomeActivity);
        LoginInfo stored = DataBaseCache.getInstance(app).getLoginInfoDao().getLoginInfo();
        assertEquals(MyAppUtils.getToken(app), stored.getApi_token());
        assertTrue(IMService.getInstance().isStarted());
        // The new account can log in on the server with the password chosen at registration.
        assertNotNull(backend.login(PHONE, "secret1").get("api_token"));
        String kept = app.getSharedPreferences(LoginFragment.LOGIN, 0).getString("password", null);
        assertFalse(kept, kept.isEmpty() || kept.contains("secret1"));
        Activity login = Screens.start(new Intent(app, GroupActivity.class).putExtra("FRAGMENT_CLASS", LoginFragment.class));
        assertEquals("secret1", ((TextView) view(login, R.id.edit_login_password)).getText().toString());
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() {
        backend.register(PHONE, "secret1");
        Activity start = startScreen(app);
        click(start, R.id.btn_start_login);
        // The forget-password link opens a separate activity, unlike the login and register
        // screens, which are fragments of the start screen.
        click(start, R.id.tv_forget_passwd);
        Activity retrieve = Screens.next(start);
        assertTrue(top(retrieve) instanceof RetrievePasswordFragment);

        type(retrieve, R.id.edit_login_account, PHONE);
        click(retrieve, R.id.tv_send_msg);
        assertTrue(toasted("获取验证码成功"));
        type(retrieve, R.id.edit_set_code, backend.server.lastCode(PHONE));
        click(retrieve, R.id.btn_next);
        // Code verification answers asynchronously, so the test polls until the reset fragment
        // replaces the retrieve fragment.
        assertTrue(Screens.idleUntil(() -> top(retrieve) instanceof ResetPasswordFragment));

        type(retrieve, R.id.edit_password, "newpass1");
        type(retrieve, R.id.edit_rePasswordd, "newpass2");
        click(retrieve, R.id.btn_forget_password);
        // Mismatched passwords are caught locally with a toast, and the screen stays open for a
        // second try.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(retrieve, R.id.edit_rePasswordd, "newpass1");
        click(retrieve, R.id.btn_forget_password);

        // On success the retrieve activity finishes itself. Logging in with the new password shows
        // that the server replaced the old one.
        assertTrue(Screens.idleUntil(retrieve::isFinishing));
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(backend.login(PHONE, "newpass1").get("api_token"));
    }
}
