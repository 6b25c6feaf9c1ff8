package com.android.lexin.model.activity;

import android.content.Intent;
import android.os.Bundle;

import com.android.lexin.model.R;

/**
 * Peer chat. Reads the peer from the Intent ("peer_uid" long, "peer_name", "peer_avatar",
 * optional "message_id" int) before super.onCreate, so peerUID is set when subclasses read it.
 */
public class PeerMessageActivity extends MessageActivity {

    protected long peerUID;
    protected String peerName;
    protected String peerAvatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat);
        Intent intent = getIntent();
        peerUID = intent.getLongExtra("peer_uid", 0);
        peerName = intent.getStringExtra("peer_name");
        peerAvatar = intent.getStringExtra("peer_avatar");
        convType = 1;
        conversationID = peerUID;
        convName = peerName;
        convAvatar = peerAvatar;
        messageID = intent.getIntExtra("message_id", 0);
        super.onCreate(savedInstanceState);
    }
}
