// Stand-in for the IM SDK's message iterator (not served by any registry):
// walks one conversation newest to oldest, a page at a time; next() returns null at the end.
package com.torvinor.bauhinia.db;

import java.util.ArrayDeque;

public class MessageIterator {
    private static final String PAGE = "50";
    private final SQLMessageDB store;
    private final long key;
    private final ArrayDeque<IMessage> page = new ArrayDeque<IMessage>();
    private int lastId = Integer.MAX_VALUE;

    MessageIterator(SQLMessageDB store, long key) {
        this.store = store;
        this.key = key;
    }

    public IMessage next() {
        if (page.isEmpty() && lastId > 1) {
            page.addAll(store.load("conv_id = ? AND id < ?",
                    new String[]{String.valueOf(key), String.valueOf(lastId)}, PAGE));
        }
        IMessage m = page.poll();
        if (m == null) {
            lastId = 0;
        } else {
            lastId = m.msgLocalID;
        }
        return m;
    }
}
