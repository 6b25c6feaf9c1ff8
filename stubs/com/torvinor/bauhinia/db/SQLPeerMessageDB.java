// Stand-in for the IM SDK's SQLite peer message store (not served by any registry):
// messages keyed by the peer's IM uid.
package com.torvinor.bauhinia.db;

public class SQLPeerMessageDB extends SQLMessageDB {
    SQLPeerMessageDB() {
        super("peer_message");
    }
}
