/*
 * Runs the account requests of the network library's Converter against NetBackend's local server.
 * Each request goes through NetBackend.call, which records the errors, finish count and successes
 * of one callback. as(token) picks the session: an empty token for sign-up and password reset, and
 * a user's api token otherwise. A failed request is checked as one error message, one onFinish and
 * no onSuccess. A working session is checked with a follow-up request or a fresh login.
 */
package com.android.networklibrary;

import static com.android.networklibrary.NetBackend.as;
import static com.android.networklibrary.NetBackend.call;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.android.RequestModel.ReLogOut;
import com.android.RequestModel.RequestChangePassword;
import com.android.RequestModel.RequestCodesVerify;
import com.android.RequestModel.RequestRegister;
import com.android.RequestModel.RequestResetPassword;
import com.android.RequestModel.RequestSmsCode;
import com.android.baseInfo.ChangePassswordInfo;
import com.android.baseInfo.CodesVerifyInfo;
import com.android.baseInfo.LoginInfo;
import com.android.baseInfo.LogoutInfo;
import com.android.baseInfo.ProfileInfo;
import com.android.baseInfo.RegisterInfo;
import com.android.baseInfo.ResetPasswordInfo;
import com.android.baseInfo.SmsCodeInfo;
import com.android.evenBusInfo.EvenLogOutInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Account jobs: register with an SMS code, log in, reset and change the password, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountConverterTest {
    private static final String PHONE = "13800000001";
    private NetBackend be;

    @Before
    public void setUp() {
        be = new NetBackend();
    }

    @After
    public void tearDown() {
        be.stop();
    }

    @Test
    public void registerWithSmsCode_wrongCodeGets422FirstMessage_rightCodeGivesAWorkingSession() {
        RequestSmsCode sms = new RequestSmsCode();
        sms.phone = PHONE;
        // Sign-up uses behavior 1 on both the send and the verify request; the password tests get
        // their tokens with behavior 2.
        sms.behavior = 1;
        assertTrue(call(r -> as("").smsCodes(sms, be.activity, r)).result() instanceof SmsCodeInfo);

        RequestCodesVerify verify = new RequestCodesVerify();
        verify.phone = PHONE;
        verify.behavior = 1;
        verify.code = "wrong";
        // A wrong code yields exactly one error, the server's first message, with one onFinish and
        // no success.
        NetBackend.Call rejected = call(r -> as("").codesVerify(verify, be.activity, r));
        assertEquals(singletonList("验证码错误"), rejected.errors);
        assertEquals(asList(1, 0), asList(rejected.finishes, rejected.successes.size()));

        // The same request object is reused with the code the server issued, and its verify result
        // supplies the token that register needs.
        verify.code = be.server.lastCode(PHONE);
        RequestRegister register = new RequestRegister();
        register.token = call(r -> as("").codesVerify(verify, be.activity, r)).result(CodesVerifyInfo.class).getToken();
        register.password = "secret1";
        RegisterInfo info = call(r -> as("").register(register, be.activity, r)).result(RegisterInfo.class);

        assertFalse(TextUtils.isEmpty(info.getApi_token()));
        assertFalse(TextUtils.isEmpty(info.getIm_token()));
        assertFalse(TextUtils.isEmpty(info.getIm_uid()));
        // The new api token must work for a profile request, and that profile is also written to
        // the local database under its id.
        ProfileInfo me = call(r -> as(info.getApi_token()).profile(be.activity, r)).result(ProfileInfo.class);
        assertEquals(PHONE, me.getPhone());
        assertEquals(PHONE, be.db().getProfileInfoDao().getProfileById(me.getId()).getPhone());
    }

    @Test
    public void login_rightPasswordGivesTheAccountsSession_wrongOneGetsTheServers400Message() {
        NetBackend.User u = be.signUp(PHONE);

        // A fresh login returns the same IM identity but a new api token, different from the one
        // sign-up returned.
        LoginInfo info = be.login(PHONE, "secret1").result(LoginInfo.class);
        assertEquals(u.imUid, info.getIm_uid());
        assertEquals(u.imToken, info.getIm_token());
        assertNotEquals(u.token, info.getApi_token());

        NetBackend.Call wrong = be.login(PHONE, "secret2");
        assertEquals(singletonList("账号或密码错误"), wrong.errors);
        assertEquals(asList(1, 0), asList(wrong.finishes, wrong.successes.size()));
    }

    @Test
    public void resetPassword_withAVerifiedSmsToken_theNewPasswordLogsIn() {
        NetBackend.User u = be.signUp(PHONE);
        RequestResetPassword reset = new RequestResetPassword();
        // Reset takes a verified SMS token with behavior 2 in place of the old password.
        reset.token = be.verifyToken(PHONE, 2);
        reset.password = "newpass1";

        assertTrue(call(r -> as("").resetPassword(reset, be.activity, r)).result() instanceof ResetPasswordInfo);
        // Getting the same IM uid back with the new password shows that the reset changed this
        // account and did not make a new one.
        assertEquals(u.imUid, be.login(PHONE, "newpass1").result(LoginInfo.class).getIm_uid());
    }

    @Test
    public void changePassword_whileLoggedIn_theNewPasswordLogsIn() {
        NetBackend.User u = be.signUp(PHONE);
        RequestChangePassword change = new RequestChangePassword();
        change.token = be.verifyToken(PHONE, 2);
        change.password = "newpass2";

        // Unlike reset, change is sent with the user's own api token as well as the SMS token.
        assertTrue(call(r -> as(u.token).changePassword(change, be.activity, r)).result() instanceof ChangePassswordInfo);
        assertEquals(u.imUid, be.login(PHONE, "newpass2").result(LoginInfo.class).getIm_uid());
    }

    @Test
    public void logout_thenTheOldTokenGets401_reportedAsKickedOffWithEvenLogOutInfo() {
        NetBackend.User u = be.signUp(PHONE);
        // loginAs makes u the logged-in user whose friend cache is checked at the end.
        be.loginAs(u);
        ReLogOut out = new ReLogOut();
        out.device_token = "reg-1";
        out.device_token_type = "7";
        // Logout sends a device token and its type along with the user's token.
        assertTrue(call(r -> as(u.token).logout(be.activity, out, r)).result() instanceof LogoutInfo);

        // The home screen's next friend sync with the stored token.
        NetBackend.Call stale = call(r -> as(u.token).getFriends(be.activity, r));
        // The server's 401 for the dropped token comes back as the kicked-off message, with one
        // onFinish and no success.
        assertEquals(singletonList("你已被挤下线，请重新登录"), stale.errors);
        assertEquals(asList(1, 0), asList(stale.finishes, stale.successes.size()));
        // Besides the error, exactly one EvenLogOutInfo is posted with the same message, and the
        // login user's cached friends are empty.
        List<Object> events = be.events();
        assertEquals(1, events.size());
        assertEquals("你已被挤下线，请重新登录", ((EvenLogOutInfo) events.get(0)).message);
        assertTrue(be.db().getFriendsByLoginUser().isEmpty());
    }
}
