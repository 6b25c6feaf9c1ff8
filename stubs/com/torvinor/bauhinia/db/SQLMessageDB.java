// Stand-in for the IM SDK's message store base (not served by any registry):
// one table of messages keyed by conversation id (peer uid or group id) in the per-user database.
package com.torvinor.bauhinia.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvinor.bauhinia.db.message.Text;

import java.util.ArrayList;
import java.util.List;

abstract class SQLMessageDB {
    private final String table;

    SQLMessageDB(String table) {
        this.table = table;
    }

    /** Stores the message under key and sets its msgLocalID; false when no user is logged in. */
    public boolean insertMessage(IMessage msg, long key) {
        synchronized (IMDatabase.LOCK) {
            SQLiteDatabase db = IMDatabase.get();
            if (db == null || msg == null) {
                return false;
            }
            ContentValues v = IMDatabase.values(msg);
            v.put("conv_id", key);
            long id = db.insert(table, null, v);
            if (id < 0) {
                return false;
            }
            msg.msgLocalID = (int) id;
            return true;
        }
    }

    /** Text messages whose text contains key, newest first; never holds nulls. */
    public ArrayList<IMessage> search(String key) {
        ArrayList<IMessage> result = new ArrayList<IMessage>();
        if (key == null) {
            return result;
        }
        for (IMessage m : load(null, null, null)) {
            if (m.content instanceof Text && ((Text) m.content).text != null
                    && ((Text) m.content).text.contains(key)) {
                result.add(m);
            }
        }
        return result;
    }

    /** Iterates the conversation's messages newest to oldest; null when no user is logged in. */
    public MessageIterator newMessageIterator(long key) {
        return IMDatabase.get() == null ? null : new MessageIterator(this, key);
    }

    public boolean clearCoversation(long key) {
        synchronized (IMDatabase.LOCK) {
            SQLiteDatabase db = IMDatabase.get();
            if (db == null) {
                return false;
            }
            db.delete(table, "conv_id = ?", new String[]{String.valueOf(key)});
            return true;
        }
    }

    /** Replaces the body of the conversation's message whose body has this uuid; its msgLocalID, or 0. */
    public int replaceContent(long key, String uuid, String raw) {
        synchronized (IMDatabase.LOCK) {
            SQLiteDatabase db = IMDatabase.get();
            for (IMessage m : load("conv_id = ?", new String[]{String.valueOf(key)}, null)) {
                if (uuid != null && db != null && uuid.equals(m.content.uuid)) {
                    ContentValues v = new ContentValues();
                    v.put("content", raw);
                    db.update(table, v, "id = ?", new String[]{String.valueOf(m.msgLocalID)});
                    return m.msgLocalID;
                }
            }
            return 0;
        }
    }

    List<IMessage> load(String where, String[] args, String limit) {
        List<IMessage> list = new ArrayList<IMessage>();
        synchronized (IMDatabase.LOCK) {
            SQLiteDatabase db = IMDatabase.get();
            if (db == null) {
                return list;
            }
            Cursor c = db.query(table, null, where, args, null, null, "id DESC", limit);
            try {
                while (c.moveToNext()) {
                    IMessage m = IMDatabase.read(c);
                    m.msgLocalID = c.getInt(c.getColumnIndexOrThrow("id"));
                    list.add(m);
                }
            } finally {
                c.close();
            }
        }
        return list;
    }
}
