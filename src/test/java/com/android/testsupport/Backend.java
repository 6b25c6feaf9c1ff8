package com.android.testsupport;

import android.content.Context;

import com.android.baseInfo.LoginInfo;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.persistence.DataBaseCache;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import backend.ApiServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The back end's stand-in for a test: started on a free port with the app pointed at it, and
 * plain HTTP calls to set up users and their relations the way another device would.
 */
public final class Backend {
    public final ApiServer server;
    private final OkHttpClient http = new OkHttpClient();

    private Backend(ApiServer server) {
        this.server = server;
    }

    public static Backend start() {
        ApiServer server = ApiServer.start(0);
        System.setProperty("api.url", server.baseUrl());
        System.setProperty("upload.host", "127.0.0.1:" + server.port());
        System.setProperty("im.url", server.imUrl());
        return new Backend(server);
    }

    public void stop() {
        server.stop();
        System.clearProperty("api.url");
        System.clearProperty("upload.host");
        System.clearProperty("im.url");
    }

    /** Calls the API; token may be null. Returns the JSON object answered (empty for no body). */
    public JsonObject call(String method, String path, String token, String json) {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path);
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        RequestBody body = json == null ? null : RequestBody.create(MediaType.parse("application/json"), json);
        request.method(method, body == null && (method.equals("POST") || method.equals("PUT")) ? RequestBody.create(null, new byte[0]) : body);
        try (Response response = http.newCall(request.build()).execute()) {
            String text = response.body().string();
            if (!response.isSuccessful()) {
                throw new AssertionError(method + " " + path + ": " + response.code() + " " + text);
            }
            return text.trim().startsWith("{") ? new JsonParser().parse(text).getAsJsonObject() : new JsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a user with its phone through the SMS code; returns {api_token, im_token, im_uid}. */
    public JsonObject register(String phone, String password) {
        call("POST", "sms_codes/send", null, "{\"phone\":\"" + phone + "\",\"behavior\":1}");
        String token = call("POST", "sms_codes/verify", null, "{\"phone\":\"" + phone + "\",\"code\":\""
                + server.lastCode(phone) + "\",\"behavior\":1}").get("token").getAsString();
        return call("POST", "auth/register", null, "{\"password\":\"" + password + "\",\"token\":\"" + token + "\"}");
    }

    public JsonObject login(String username, String password) {
        return call("POST", "auth/login", null, "{\"username\":\"" + username + "\",\"password\":\"" + password + "\"}");
    }

    /** Leaves the app logged in as this user, as LoginFragment does after a login. */
    public static void storeLogin(Context context, JsonObject login) {
        LoginInfo info = new LoginInfo();
        info.setApi_token(login.get("api_token").getAsString());
        info.setIm_token(login.get("im_token").getAsString());
        info.setIm_uid(login.get("im_uid").getAsString());
        info.setLoginTime(System.currentTimeMillis());
        MyAppUtils.seveToken(context, info.getApi_token());
        MyAppUtils.saveImToken(context, info.getIm_token());
        MyAppUtils.saveImID(context, info.getIm_uid());
        DataBaseCache.getInstance(context).getLoginInfoDao().insertOne(info);
    }

    /** Makes two users friends: a asks, b accepts. Returns b's user id as a seen by a. */
    public void befriend(JsonObject a, JsonObject b) {
        String bToken = b.get("api_token").getAsString();
        String bId = call("GET", "profile", bToken, null).get("id").getAsString();
        call("POST", "friends", a.get("api_token").getAsString(), "{\"message\":\"hi\",\"friend_id\":\"" + bId + "\"}");
        String requestId = call("GET", "new_friends", bToken, null).getAsJsonArray("new_friends").get(0)
                .getAsJsonObject().get("id").getAsString();
        call("PATCH", "new_friends/" + requestId, bToken, "{\"status\":\"1\"}");
    }
}
