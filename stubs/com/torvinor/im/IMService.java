// Stand-in for the IM SDK's connection service (not served by any registry):
// start/stop log the IM user in and out and open its stores. Sends go to the IM server's
// replacement (stubs/backend, address from the system property im.url) off the main thread; while
// started, a fetch about once a second does the receiving part: each arriving message is stored,
// its conversation gets unread + 1 (a Revoke replaces the message it names instead), then observers
// hear of it on the main thread. Messages from sender 0 are system notices: not stored, only told.
package com.torvinor.im;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvinor.bauhinia.db.GroupMessageDB;
import com.torvinor.bauhinia.db.IMDatabase;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.PeerMessageDB;
import com.torvinor.bauhinia.db.message.Revoke;
import com.torvinor.goubuli.model.Conversation;
import com.torvinor.goubuli.model.ConversationDB;
import com.torvinor.goubuli.model.Profile;
import com.torvinor.goubuli.model.Token;
import com.torvinor.goubuli.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Keeps one shared instance whose uid also serves as the started flag. start opens the store only
 * when the uid changes, and it copies the uid and token into the shared Token and Profile. It
 * schedules the polling job only once, and only when im.url is set. stop shuts the worker down and
 * zeroes the uid and token again. Sends and fetches run on that one worker thread, so a queued
 * send never runs at the same time as a fetch. A send returns true as soon as it is queued, before
 * the server has answered.
 */
public class IMService {
    /** Told on the main thread of each arriving message; group tells a group's from a peer's. */
    public interface Observer {
        void onMessage(IMessage msg, boolean group);
    }

    private static final IMService INSTANCE = new IMService();
    private final List<Observer> observers = new CopyOnWriteArrayList<>();
    private final OkHttpClient http = new OkHttpClient();
    private ScheduledExecutorService worker;
    private Handler main;
    private String url;
    private long uid;
    private boolean foreground = true;

    public static IMService getInstance() {
        return INSTANCE;
    }

    public void addObserver(Observer observer) {
        observers.add(observer);
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    /** Logs in as uid (ignored when uid <= 0); a repeated call for the same uid only refreshes the token. */
    public synchronized void start(Context context, long uid, String token) {
        if (uid <= 0) {
            return;
        }
        if (this.uid != uid) {
            IMDatabase.open(context, uid);
            this.uid = uid;
        }
        Token.getInstance().uid = uid;
        Token.getInstance().accessToken = token;
        Profile.getInstance().uid = uid;
        url = System.getProperty("im.url");
        if (worker == null && url != null) {
            main = new Handler(Looper.getMainLooper());
            worker = Executors.newSingleThreadScheduledExecutor();
            worker.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    fetch();
                }
            }, 0, 1, TimeUnit.SECONDS);
        }
    }

    public synchronized void stop() {
        if (worker != null) {
            worker.shutdownNow();
            worker = null;
        }
        IMDatabase.release();
        uid = 0;
        Token.getInstance().uid = 0;
        Token.getInstance().accessToken = null;
        Profile.getInstance().uid = 0;
    }

    public synchronized boolean isStarted() {
        return uid != 0;
    }

    public boolean sendPeerMessage(IMMessage msg) {
        return send(msg, false);
    }

    public boolean sendGroupMessage(IMMessage msg) {
        return send(msg, true);
    }

    /** Hands the message to the server off the main thread; false when not connected. */
    private synchronized boolean send(IMMessage msg, boolean group) {
        if (msg == null || worker == null) {
            return false;
        }
        JsonObject body = new JsonObject();
        body.addProperty("receiver", msg.receiver);
        body.addProperty("group", group);
        body.addProperty("content", msg.content);
        final Request request = request().post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try (Response response = http.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        Log.i("IMService", "send refused: " + response.code());
                    }
                } catch (java.io.IOException e) {
                    Log.i("IMService", "send failed: " + e);
                }
            }
        });
        return true;
    }

    private synchronized Request.Builder request() {
        return new Request.Builder().url(url + "messages").header("Authorization", "Bearer " + Token.getInstance().accessToken);
    }

    private void fetch() {
        try (Response response = http.newCall(request().build()).execute()) {
            if (!response.isSuccessful()) {
                return;
            }
            for (JsonElement e : new JsonParser().parse(response.body().string()).getAsJsonObject().getAsJsonArray("messages")) {
                JsonObject o = e.getAsJsonObject();
                final IMessage m = new IMessage();
                m.sender = o.get("sender").getAsLong();
                m.receiver = o.get("receiver").getAsLong();
                m.timestamp = o.get("timestamp").getAsInt();
                m.setContent(o.get("content").getAsString());
                final boolean group = o.get("group").getAsBoolean();
                if (m.sender != 0) {
                    store(m, group);
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        for (Observer observer : observers) {
                            observer.onMessage(m, group);
                        }
                    }
                });
            }
        } catch (java.io.IOException | RuntimeException e) {
            Log.i("IMService", "fetch failed: " + e);
        }
    }

    private static void store(IMessage m, boolean group) {
        long cid = group ? m.receiver : m.sender;
        int type = group ? 2 : 1;
        Conversation conv = new Conversation();
        for (Conversation c : ConversationDB.getInstance().getConversations()) {
            if (c.cid == cid && c.type == type) {
                conv = c;
            }
        }
        conv.cid = cid;
        conv.type = type;
        if (m.content instanceof Revoke) {
            String uuid = ((Revoke) m.content).revokeId;
            int id = group ? GroupMessageDB.getInstance().replaceContent(cid, uuid, m.content.raw)
                    : PeerMessageDB.getInstance().replaceContent(cid, uuid, m.content.raw);
            if (id != 0 && conv.message != null && conv.message.msgLocalID == id) {
                conv.message.setContent(m.content.raw);
                ConversationDB.getInstance().addConversation(conv);
            }
            return;
        }
        if (group) {
            GroupMessageDB.getInstance().insertMessage(m, cid);
        } else {
            PeerMessageDB.getInstance().insertMessage(m, cid);
        }
        conv.message = m;
        conv.setUnreadCount(conv.getUnreadCount() + 1);
        ConversationDB.getInstance().addConversation(conv);
        ConversationDB.getInstance().setUnreadCount(cid, type, conv.getUnreadCount());
    }

    public synchronized void enterForeground() {
        foreground = true;
    }

    public synchronized void enterBackground() {
        foreground = false;
    }
}
