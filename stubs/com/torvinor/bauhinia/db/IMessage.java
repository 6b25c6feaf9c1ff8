// Stand-in for the IM SDK's stored message (not served by any registry):
// sender/receiver IM uids (receiver = group id in groups), time in seconds, parsed body and flags.
package com.torvinor.bauhinia.db;

import com.torvinor.bauhinia.db.message.MessageContent;

import java.io.Serializable;

public class IMessage implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final int FLAG_FAILURE = 1;
    public static final int FLAG_ACK = 2;
    public static final int FLAG_UPLOADING = 4;

    public long sender;
    public long receiver;
    public int timestamp;
    public MessageContent content;
    public boolean isOutgoing;
    public int msgLocalID;
    public int flags;
    private String senderAvatar;
    private boolean dontDisturb;

    public void setContent(String raw) {
        content = MessageContent.fromRaw(raw);
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public void setFailure(boolean on) {
        setFlag(FLAG_FAILURE, on);
    }

    public void setAck(boolean on) {
        setFlag(FLAG_ACK, on);
    }

    public void setUploading(boolean on) {
        setFlag(FLAG_UPLOADING, on);
    }

    public boolean isFailure() {
        return (flags & FLAG_FAILURE) != 0;
    }

    public boolean isAck() {
        return (flags & FLAG_ACK) != 0;
    }

    public boolean isUploading() {
        return (flags & FLAG_UPLOADING) != 0;
    }

    private void setFlag(int flag, boolean on) {
        flags = on ? flags | flag : flags & ~flag;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public boolean isDontDisturb() {
        return dontDisturb;
    }

    public void setDontDisturb(boolean dontDisturb) {
        this.dontDisturb = dontDisturb;
    }
}
