// Stand-in for the IM SDK's connection service (not served by any registry):
// start/stop log the IM user in and out and open its stores; the "server" only acknowledges sends
// and stores nothing (callers store their own copy).
package com.torvinor.im;

import android.content.Context;

import com.torvinor.bauhinia.db.IMDatabase;
import com.torvinor.goubuli.model.Profile;
import com.torvinor.goubuli.model.Token;

public class IMService {
    private static final IMService INSTANCE = new IMService();
    private long uid;
    private boolean foreground = true;

    public static IMService getInstance() {
        return INSTANCE;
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
    }

    public synchronized void stop() {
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
        return msg != null && isStarted();
    }

    public boolean sendGroupMessage(IMMessage msg) {
        return msg != null && isStarted();
    }

    public synchronized void enterForeground() {
        foreground = true;
    }

    public synchronized void enterBackground() {
        foreground = false;
    }
}
