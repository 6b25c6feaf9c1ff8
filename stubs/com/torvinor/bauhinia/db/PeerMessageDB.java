// Stand-in for the IM SDK's peer message store singleton (not served by any registry).
package com.torvinor.bauhinia.db;

public class PeerMessageDB extends SQLPeerMessageDB {
    private static final PeerMessageDB INSTANCE = new PeerMessageDB();

    private PeerMessageDB() {
    }

    public static PeerMessageDB getInstance() {
        return INSTANCE;
    }
}
