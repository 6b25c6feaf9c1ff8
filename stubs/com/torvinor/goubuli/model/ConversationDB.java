// Stand-in for the IM SDK's conversation store (not served by any registry):
// one row per (cid, type) with the latest message and unread count, in the per-user SQLite database.
package com.torvinor.goubuli.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvinor.bauhinia.db.IMDatabase;
import com.torvinor.bauhinia.db.IMessage;

import java.util.ArrayList;
import java.util.List;

public class ConversationDB {
    private static final ConversationDB INSTANCE = new ConversationDB();
    private static final String WHERE = "cid = ? AND type = ?";

    public static ConversationDB getInstance() {
        return INSTANCE;
    }

    /** Inserts or updates the (cid, type) row with conv.message as the latest; keeps a stored unread count. */
    public boolean addConversation(Conversation conv) {
        synchronized (IMDatabase.LOCK) {
            SQLiteDatabase db = IMDatabase.get();
            if (db == null || conv == null) {
                return false;
            }
            IMessage m = conv.message != null ? conv.message : new IMessage();
            ContentValues v = IMDatabase.values(m);
            v.put("local_id", m.msgLocalID);
            if (db.update("conversation", v, WHERE, args(conv.cid, conv.type)) == 0) {
                v.put("cid", conv.cid);
                v.put("type", conv.type);
                v.put("unread", conv.getUnreadCount());
                conv.rowid = db.insert("conversation", null, v);
                return conv.rowid >= 0;
            }
            Cursor c = db.query("conversation", new String[]{"id"}, WHERE, args(conv.cid, conv.type), null, null, null);
            try {
                conv.rowid = c.moveToFirst() ? c.getLong(0) : conv.rowid;
            } finally {
                c.close();
            }
            return true;
        }
    }

    /** All conversations, latest message first, each with its message and stored unread count. */
    public List<Conversation> getConversations() {
        List<Conversation> list = new ArrayList<Conversation>();
        synchronized (IMDatabase.LOCK) {
            SQLiteDatabase db = IMDatabase.get();
            if (db == null) {
                return list;
            }
            Cursor c = db.query("conversation", null, null, null, null, null, "timestamp DESC, id DESC");
            try {
                while (c.moveToNext()) {
                    Conversation conv = new Conversation();
                    conv.rowid = c.getLong(c.getColumnIndexOrThrow("id"));
                    conv.cid = c.getLong(c.getColumnIndexOrThrow("cid"));
                    conv.type = c.getInt(c.getColumnIndexOrThrow("type"));
                    conv.message = IMDatabase.read(c);
                    conv.message.msgLocalID = c.getInt(c.getColumnIndexOrThrow("local_id"));
                    conv.setUnreadCount(c.getInt(c.getColumnIndexOrThrow("unread")));
                    list.add(conv);
                }
            } finally {
                c.close();
            }
        }
        return list;
    }

    public boolean removeConversation(long cid, int type) {
        synchronized (IMDatabase.LOCK) {
            SQLiteDatabase db = IMDatabase.get();
            return db != null && db.delete("conversation", WHERE, args(cid, type)) > 0;
        }
    }

    public void setUnreadCount(long cid, int type, int count) {
        synchronized (IMDatabase.LOCK) {
            SQLiteDatabase db = IMDatabase.get();
            if (db != null) {
                ContentValues v = new ContentValues();
                v.put("unread", count);
                db.update("conversation", v, WHERE, args(cid, type));
            }
        }
    }

    private static String[] args(long cid, int type) {
        return new String[]{String.valueOf(cid), String.valueOf(type)};
    }
}
