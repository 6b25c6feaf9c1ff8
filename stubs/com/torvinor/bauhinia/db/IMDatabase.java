// Stand-in for the IM SDK's per-user SQLite database (not served by any registry):
// file "im_<uid>.db" holding peer_message, group_message and conversation; opened by IMService.start.
package com.torvinor.bauhinia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class IMDatabase extends SQLiteOpenHelper {
    /** Lock every store operation takes, so stop() never closes the database under a running query. */
    public static final Object LOCK = new Object();
    private static IMDatabase current;

    private IMDatabase(Context context, long uid) {
        super(context, "im_" + uid + ".db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String columns = "sender INTEGER, receiver INTEGER, timestamp INTEGER, flags INTEGER, "
                + "is_outgoing INTEGER, content TEXT";
        for (String table : new String[]{"peer_message", "group_message"}) {
            db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "conv_id INTEGER NOT NULL, " + columns + ")");
            db.execSQL("CREATE INDEX " + table + "_conv ON " + table + " (conv_id)");
        }
        db.execSQL("CREATE TABLE conversation (id INTEGER PRIMARY KEY AUTOINCREMENT, cid INTEGER NOT NULL, "
                + "type INTEGER NOT NULL, local_id INTEGER, " + columns + ", unread INTEGER DEFAULT 0, "
                + "UNIQUE (cid, type))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static void open(Context context, long uid) {
        synchronized (LOCK) {
            release();
            Context app = context.getApplicationContext();
            current = new IMDatabase(app != null ? app : context, uid);
            current.getWritableDatabase();
        }
    }

    public static void release() {
        synchronized (LOCK) {
            if (current != null) {
                current.close();
                current = null;
            }
        }
    }

    /** The open database, or null before IMService.start / after stop. Use under LOCK. */
    public static SQLiteDatabase get() {
        synchronized (LOCK) {
            return current == null ? null : current.getWritableDatabase();
        }
    }

    public static ContentValues values(IMessage m) {
        ContentValues v = new ContentValues();
        v.put("sender", m.sender);
        v.put("receiver", m.receiver);
        v.put("timestamp", m.timestamp);
        v.put("flags", m.flags);
        v.put("is_outgoing", m.isOutgoing ? 1 : 0);
        v.put("content", m.content == null ? null : m.content.raw);
        return v;
    }

    /** Reads a message from the current cursor row (msgLocalID is left to the caller). */
    public static IMessage read(Cursor c) {
        IMessage m = new IMessage();
        m.sender = c.getLong(c.getColumnIndexOrThrow("sender"));
        m.receiver = c.getLong(c.getColumnIndexOrThrow("receiver"));
        m.timestamp = c.getInt(c.getColumnIndexOrThrow("timestamp"));
        m.flags = c.getInt(c.getColumnIndexOrThrow("flags"));
        m.isOutgoing = c.getInt(c.getColumnIndexOrThrow("is_outgoing")) != 0;
        m.setContent(c.getString(c.getColumnIndexOrThrow("content")));
        return m;
    }
}
