package com.android.networklibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.RequestModel.RequestCodesVerify;
import com.android.RequestModel.RequestLogin;
import com.android.RequestModel.RequestRegister;
import com.android.RequestModel.RequestSmsCode;
import com.android.baseInfo.CodesVerifyInfo;
import com.android.baseInfo.LoginInfo;
import com.android.baseInfo.ProfileInfo;
import com.android.baseInfo.RegisterInfo;
import com.android.persistence.DataBaseCache;
import com.android.testsupport.AppDb;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import backend.ApiServer;

/**
 * The back-end stand-in started for one test, the app's base URL pointed at it, an Activity for
 * Converter's progress dialogs, and the EventBus events posted meanwhile. Call stop() in @After.
 */
public final class NetBackend {
    private static long clock = System.currentTimeMillis();

    public final ApiServer server = ApiServer.start(0);
    public final Activity activity;
    private final Events events = new Events();

    public NetBackend() {
        System.setProperty("api.url", server.baseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventBus.getDefault().register(events);
    }

    public void stop() {
        EventBus.getDefault().unregister(events);
        server.stop();
        System.clearProperty("api.url");
        AppDb.reset();
    }

    public DataBaseCache db() {
        return DataBaseCache.getInstance(activity);
    }

    /** A Converter as the screens build it, with the stored token ("" when logged out). */
    public static Converter as(String token) {
        return Converter.getInitialization(token);
    }

    /** Events posted on the default EventBus since this NetBackend started. */
    public List<Object> events() {
        return Collections.unmodifiableList(events.got);
    }

    /** Runs one Converter call with a fresh recorder and waits until it ends. */
    public static Call call(Consumer<HttpResult> request) {
        Call call = new Call();
        request.accept(call);
        return call.await();
    }

    /** smsCodes + codesVerify, as the register and password screens do; returns the verify token. */
    public String verifyToken(String phone, int behavior) {
        RequestSmsCode sms = new RequestSmsCode();
        sms.phone = phone;
        sms.behavior = behavior;
        call(r -> as("").smsCodes(sms, activity, r)).result();
        RequestCodesVerify verify = new RequestCodesVerify();
        verify.phone = phone;
        verify.behavior = behavior;
        verify.code = server.lastCode(phone);
        return call(r -> as("").codesVerify(verify, activity, r)).result(CodesVerifyInfo.class).getToken();
    }

    public Call login(String username, String password) {
        RequestLogin login = new RequestLogin();
        login.username = username;
        login.password = password;
        return call(r -> as("").login(login, activity, r));
    }

    /** Registers a user with password "secret1" and reads its user id from profile. */
    public User signUp(String phone) {
        RequestRegister register = new RequestRegister();
        register.token = verifyToken(phone, 1);
        register.password = "secret1";
        RegisterInfo info = call(r -> as("").register(register, activity, r)).result(RegisterInfo.class);
        User u = new User();
        u.phone = phone;
        u.token = info.getApi_token();
        u.imToken = info.getIm_token();
        u.imUid = info.getIm_uid();
        ProfileInfo profile = call(r -> as(u.token).profile(activity, r)).result(ProfileInfo.class);
        u.id = profile.getId();
        u.nickname = profile.getNickname();
        return u;
    }

    /** Stores the user's LoginInfo as the newest login, as LoginFragment/RegisteredFragment do. */
    public void loginAs(User u) {
        LoginInfo info = new LoginInfo();
        info.setIm_uid(u.imUid);
        info.setIm_token(u.imToken);
        info.setApi_token(u.token);
        info.setLoginTime(++clock);
        db().getLoginInfoDao().insertOne(info);
    }

    public static final class User {
        public String id, phone, token, imToken, imUid, nickname;
    }

    /** Records what Converter hands to its HttpResult. */
    public static final class Call implements HttpResult<Object> {
        public final List<Object> successes = new ArrayList<>();
        public final List<Object[]> extras = new ArrayList<>();
        public final List<String> errors = new ArrayList<>();
        public int finishes;

        @Override
        public void onSuccess(Object o, Object... objects) {
            successes.add(o);
            extras.add(objects);
        }

        @Override
        public void onFinish() {
            finishes++;
        }

        @Override
        public void onError(String e, Object... objects) {
            errors.add(e);
        }

        /** Idles the main looper (where results are observed) until onFinish or onError, 10 s at most. */
        public Call await() {
            long end = System.currentTimeMillis() + 10_000;
            while (finishes == 0 && errors.isEmpty()) {
                if (System.currentTimeMillis() > end) fail("no onFinish/onError within 10 s");
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            return this;
        }

        /** The single success value of a call that ended without error. */
        public Object result() {
            assertEquals("errors", Collections.emptyList(), errors);
            assertEquals("onSuccess calls", 1, successes.size());
            assertEquals("onFinish calls", 1, finishes);
            return successes.get(0);
        }

        public <T> T result(Class<T> type) {
            Object o = result();
            assertTrue("expected " + type.getSimpleName() + " but got " + o, type.isInstance(o));
            return type.cast(o);
        }
    }

    public static final class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(Object event) {
            got.add(event);
        }
    }
}
