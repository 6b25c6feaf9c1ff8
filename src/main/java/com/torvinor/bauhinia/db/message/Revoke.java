/*
 * Builds a revoke message whose raw JSON pairs a fresh random uuid with the id of the message
 * being revoked.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.JsonObject;

import java.util.UUID;

public class Revoke extends MessageContent {
    public String text;
    public String revokeId;

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_REVOKE;
    }

    public Revoke(String revokeId) {
        // This uuid stays local, unlike Card, which also stores it.
        String uuid = UUID.randomUUID().toString();
        JsonObject contentJson = new JsonObject();
        contentJson.addProperty("uuid", uuid);
        contentJson.addProperty("revoke", revokeId);

        this.raw = contentJson.toString();
        this.revokeId = revokeId;
    }
}
