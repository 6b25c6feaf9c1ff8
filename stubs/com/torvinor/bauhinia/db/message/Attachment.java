// Stand-in for the IM SDK's attachment body (not served by any registry):
// local metadata that belongs to another message, identified by that message's local id.
package com.torvinor.bauhinia.db.message;

public class Attachment extends MessageContent {
    private static final long serialVersionUID = 1L;

    public int msg_id;

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_ATTACHMENT;
    }
}
