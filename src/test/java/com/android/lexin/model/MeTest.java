/*
 * Drives the Me tab end to end under Robolectric against a local back end. Each test logs in
 * through me(), which leaves the HomeActivity controller in the home field, and then clicks
 * through the screens the tab opens. label(int) and the pause/resume steps read that field, so
 * me() has to run first in every test. Server state is read back through profile() with the token
 * the app stored. setUp and tearDown give each test a fresh back end, a stopped IM service and a
 * reset app database.
 */
package com.android.lexin.model;

import static com.android.lexin.model.AccountTest.click;
import static com.android.lexin.model.AccountTest.toasted;
import static com.android.lexin.model.AccountTest.top;
import static com.android.lexin.model.AccountTest.type;
import static com.android.lexin.model.AccountTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.baseInfo.ProfileInfo;
import com.android.lexin.model.activity.HomeActivity;
import com.android.lexin.model.fragment.AboutFragment;
import com.android.lexin.model.fragment.CollectFragment;
import com.android.lexin.model.fragment.MineFragment;
import com.android.lexin.model.fragment.SeetFragment;
import com.android.lexin.model.fragment.StartFragment;
import com.android.lexin.model.fragment.UserCenterFragemnt;
import com.android.lexin.model.fragment.UserProfileEditFragment;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.persistence.DataBaseCache;
import com.android.testsupport.AppDb;
import com.android.testsupport.Backend;
import com.android.testsupport.Screens;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.torvinor.im.IMService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The Me tab and what it opens: profile page and its edits, About, Favourites, Settings. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    /**
     * The expected default title "用户0021" in the first test ends with this number's last four
     * digits.
     */
    private static final String PHONE = "13800000021";
    private Backend backend;
    private Application app;
    /**
     * Set by me() and null until then, which is why label(int) and home.pause() work only after
     * it.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() {
        // A fresh back end per test, so the registration in me() does not meet an account left by
        // an earlier test.
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // IM is stopped first, while its server is still running; AppDb.reset() then clears the
        // app database this test's login filled.
        IMService.getInstance().stop();
        backend.stop();
        AppDb.reset();
    }

    /** Logs in from the start screen and shows the Me tab once its profile has arrived. */
    private Activity me() {
        // The account must exist before the login form is sent; clicking register_login_tip after
        // typing is what sends the phone and password here.
        backend.register(PHONE, "secret1");
        Activity start = AccountTest.startScreen(app);
        click(start, R.id.btn_start_login);
        type(start, R.id.edit_login_account, PHONE);
        type(start, R.id.edit_login_password, "secret1");
        click(start, R.id.register_login_tip);
        // HomeActivity is built from the intent the start screen launched after the login, so it
        // starts the way the app's own navigation starts it.
        home = Robolectric.buildActivity(HomeActivity.class, next(start)).setup();
        CommonTabLayout tabs = home.get().findViewById(R.id.commonTab);
        // The wait for three tabs comes first because setCurrentTab(2) needs the third tab to
        // exist.
        assertTrue(Screens.idleUntil(() -> tabs.getTabCount() == 3));
        tabs.setCurrentTab(2);
        // An empty title means the profile request has not answered yet, and callers read labels
        // right after this returns.
        assertTrue(Screens.idleUntil(() -> label(R.id.head_title_label).length() > 0));
        return home.get();
    }

    private String label(int id) {
        return ((TextView) view(home.get(), id)).getText().toString();
    }

    /**
     * Polls the shadow until the activity has started something. getNextStartedActivity takes the
     * intent off the queue, so a second call waits for the next start. The one-slot array lets the
     * lambda hand the intent out.
     */
    private static Intent next(Activity from) {
        Intent[] started = new Intent[1];
        assertTrue(Screens.idleUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null));
        return started[0];
    }

    /**
     * Reads the profile straight from the back end with the token the app saved at login, so
     * checks can go around the UI.
     */
    private JsonObject profile() {
        return backend.call("GET", "profile", MyAppUtils.getToken(app), null);
    }

    @Test
    public void meTabShowsProfileOnEveryResumeAndOpensAboutAndFavourites() {
        Activity me = me();
        assertTrue(top(me) instanceof MineFragment);
        assertEquals("用户0021", label(R.id.head_title_label));
        assertEquals("聊天号：" + profile().get("account").getAsString(), label(R.id.head_detail_label));

        // The nickname changes on the server only, so pause and resume must make the tab fetch the
        // profile again before the title becomes "Neo".
        backend.call("PUT", "profile", MyAppUtils.getToken(app), "{\"nickname\":\"Neo\"}");
        home.pause().resume();
        assertTrue(Screens.idleUntil(() -> label(R.id.head_title_label).equals("Neo")));

        click(me, R.id.rl_about);
        Activity about = Screens.next(me);
        assertTrue(top(about) instanceof AboutFragment);
        assertTrue(Screens.texts(about).contains("聊天1.0.0"));
        click(me, R.id.rl_collect);
        Activity collect = Screens.next(me);
        assertTrue(top(collect) instanceof CollectFragment);
        assertTrue(Screens.texts(collect).contains("收藏"));
    }

    @Test
    public void settingsChangePasswordWithSmsCodeThenLogOut() {
        Activity me = me();
        click(me, R.id.rl_setting);
        Activity settings = Screens.next(me);
        assertTrue(top(settings) instanceof SeetFragment);
        assertTrue(Screens.texts(settings).contains("手机号：" + PHONE));

        // The first click, with no code typed, gets the empty-code toast instead of a password
        // change.
        click(settings, R.id.btn_change_password);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(settings, R.id.tv_send_msg);
        assertTrue(toasted("获取验证码成功"));
        // lastCode reads the code the back end issued for this phone after tv_send_msg asked for
        // one.
        type(settings, R.id.edit_set_code, backend.server.lastCode(PHONE));
        type(settings, R.id.edit_password, "newpass1");
        type(settings, R.id.edit_rePasswordd, "newpass1");
        click(settings, R.id.btn_change_password);
        // The settings screen closes itself once the change succeeds, and the toast is read only
        // after that.
        assertTrue(Screens.idleUntil(settings::isFinishing));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // The old token is kept so the code below can show that logout ended its session on the
        // server.
        String token = MyAppUtils.getToken(app);
        // Logout runs with a device token set on the application.
        GBLApplication.getApplication().setDeviceToken("device-1");
        click(me, R.id.rl_setting);
        Activity again = Screens.next(me);
        click(again, R.id.btn_logout);
        Activity start = Screens.next(again);
        assertTrue(top(start) instanceof StartFragment);
        // Logout clears the cached login, empties the stored token and stops the IM service, as
        // the three checks read back.
        assertNull(DataBaseCache.getInstance(app).getLoginInfoDao().getLoginInfo());
        assertEquals("", MyAppUtils.getToken(app));
        assertFalse(IMService.getInstance().isStarted());
        // backend.call is expected to throw an AssertionError whose message carries 401. Reaching
        // fail() would mean the old token still works.
        try {
            backend.call("GET", "profile", token, null);
            fail("session still open");
        } catch (AssertionError e) {
            assertTrue(e.getMessage().contains("401"));
        }
        // Logging in with the new password shows that the change from the first half was stored.
        backend.login(PHONE, "newpass1");
    }

    @Test
    public void profilePageEditsNicknameAccountSignatureAndGender() {
        Activity me = me();
        click(me, R.id.rl_userinfo);
        // The intent is kept because the profile page's result is handed back to the Me tab with
        // it at the end.
        Intent opened = next(me);
        Activity center = Screens.start(opened);
        assertTrue(top(center) instanceof UserCenterFragemnt);

        click(center, R.id.rl_nickname);
        // An empty nickname is refused with a toast and the edit page stays open; save() then
        // checks that this page is still on top.
        type(center, R.id.edittext, "");
        click(center, R.id.tv_right_btn);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        save(center, R.id.edittext, "Neo");
        click(center, R.id.rl_dianxin_number);
        // "20245" has five digits and "neo2024" has letters, so both break the 6-9 digit rule and
        // leave the edit page open; the seven-digit "2024007" passes.
        for (String wrong : new String[]{"20245", "neo2024"}) {
            type(center, R.id.account, wrong);
            click(center, R.id.tv_right_btn);
            assertEquals(app.getString(R.string.app_name) + "号为6-9位数字，请重新输入", ShadowToast.getTextOfLatestToast());
            assertTrue(top(center) instanceof UserProfileEditFragment);
        }
        save(center, R.id.account, "2024007");
        click(center, R.id.rl_signature);
        save(center, R.id.et_suggest, "hello there");
        click(center, R.id.rl_sex);
        ((RadioButton) view(center, R.id.s_female)).setChecked(true);
        save(center, 0, null);

        assertEquals("Neo", label(center, R.id.tv_nickname));
        assertEquals("2024007", label(center, R.id.tv_dianxin_number));
        assertEquals("hello there", label(center, R.id.tv_signature));
        assertEquals("女", label(center, R.id.tv_sex));
        JsonObject saved = profile();
        // Joining the four fields lets one assertion check them all; the server holds female as
        // gender "2" while the page shows 女.
        assertEquals("Neo 2024007 hello there 2", saved.get("nickname").getAsString() + " " + saved.get("account").getAsString()
                + " " + saved.get("mark").getAsString() + " " + saved.get("gender").getAsString());

        // Hands the profile page's result back to the Me tab through the kept intent; the header
        // must update from that result with no resume.
        shadowOf(me).receiveResult(opened, shadowOf(center).getResultCode(), shadowOf(center).getResultIntent());
        assertEquals("Neo", label(R.id.head_title_label));
        assertEquals("聊天号：2024007", label(R.id.head_detail_label));
        // The result intent carries the edited profile as the serializable "data" extra.
        assertEquals("2", ((ProfileInfo) shadowOf(center).getResultIntent().getSerializableExtra("data")).getGender());
    }

    /**
     * Unlike label(int), this reads from any activity it is given, here the profile page.
     */
    private static String label(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** Fills the edit page's field (none for gender), saves, and waits for the profile page. */
    private static void save(Activity center, int field, String text) {
        // Precondition: the edit page opened by the last click is on top.
        assertTrue(top(center) instanceof UserProfileEditFragment);
        // field is ignored when text is null, so the gender step passes 0.
        if (text != null) {
            type(center, field, text);
        }
        click(center, R.id.tv_right_btn);
        // The page goes back to UserCenterFragemnt once the save is accepted; a refused value
        // keeps the edit page and fails this check.
        assertTrue(Screens.idleUntil(() -> top(center) instanceof UserCenterFragemnt));
    }

    @Test
    public void profilePageUploadsAvatarAndPicksRegion() throws Exception {
        // A 40 by 30 RGB JPEG written to the public Pictures folder gives the image picker one
        // file at position 0.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(pictures, "me.jpg"));
        // the microphone is not granted: changing the avatar needs storage only
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity me = me();
        // The server gets a location before the profile page opens. Waiting for "Neo" shows that
        // the tab has reloaded this profile.
        backend.call("PUT", "profile", MyAppUtils.getToken(app), "{\"location\":\"北京市-东城区\",\"nickname\":\"Neo\"}");
        home.pause().resume();
        assertTrue(Screens.idleUntil(() -> label(R.id.head_title_label).equals("Neo")));
        click(me, R.id.rl_userinfo);
        Intent opened = next(me);
        Activity center = Screens.start(opened);

        // a region picker closed without a choice leaves the region label to the avatar change
        click(center, R.id.rl_region);
        // Closes the first region picker with its 取消 text view.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "取消").performClick();
        click(center, R.id.head_layout);
        Intent pick = next(center);
        // Starting the picker's intent by hand yields the real ImageGridActivity; pick(0) selects
        // the test image and sets its result.
        ImageGridActivity grid = (ImageGridActivity) Screens.start(pick);
        grid.pick(0);
        // Delivering the grid's result to the profile page triggers the upload, and the 修改成功 toast
        // marks its success.
        shadowOf(center).receiveResult(pick, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        assertTrue(toasted("修改成功"));
        String portrait = profile().get("portrait").getAsString();
        // The portrait URL must point at the local back end's /files/ path, match the picture the
        // app saved and serve a non-empty body.
        assertTrue(portrait, portrait.startsWith("http://127.0.0.1:" + backend.server.port() + "/files/"));
        assertEquals(portrait, MyAppUtils.getUserPic(app));
        assertTrue(new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(portrait).build())
                .execute().body().bytes().length > 0);
        // After the cancelled picker and the avatar change, the region is still the one set on the
        // server.
        assertEquals("北京市-东城区", label(center, R.id.tv_region));

        click(center, R.id.rl_region);
        Dialog picker = ShadowDialog.getLatestDialog();
        // With null text, find returns the first ListView in the dialog's tree, which is clicked
        // as the province list.
        ListView provinces = find(picker.getWindow().getDecorView(), ListView.class, null);
        // Position 1 followed by 确定, with no city or district tapped, must give "广东省-广州市-天河区" on
        // the page and then on the server.
        provinces.performItemClick(null, 1, 1);
        find(picker.getWindow().getDecorView(), TextView.class, "确定").performClick();
        assertTrue(Screens.idleUntil(() -> "广东省-广州市-天河区".equals(label(center, R.id.tv_region))));
        assertEquals("广东省-广州市-天河区", profile().get("location").getAsString());

        shadowOf(me).receiveResult(opened, shadowOf(center).getResultCode(), shadowOf(center).getResultIntent());
        assertEquals("Neo", label(R.id.head_title_label));
    }

    /**
     * Searches depth-first, root before children, and returns the first view of the given type
     * whose text equals text, or null. A non-null text needs a TextView type because the root is
     * cast to TextView for the comparison; a null text matches on type alone.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
