// Stand-in for the IM SDK's wire message (not served by any registry): sender, receiver, local id, raw body.
package com.torvinor.im;

public class IMMessage {
    public long sender;
    public long receiver;
    public int msgLocalID;
    public String content;
}
