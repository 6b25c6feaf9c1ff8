// Stand-in for the IM SDK's message body base class (not served by any registry):
// a body is its raw JSON text plus a uuid; fromRaw picks the subclass from the raw JSON keys.
package com.torvinor.bauhinia.db.message;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;

public class MessageContent implements Serializable {
    private static final long serialVersionUID = 1L;
    static final Gson GSON = new Gson();

    public enum MessageType {
        MESSAGE_UNKNOWN, MESSAGE_TEXT, MESSAGE_IMAGE, MESSAGE_ATTACHMENT,
        MESSAGE_GROUP_NOTIFICATION, MESSAGE_CARD, MESSAGE_REVOKE
    }

    public String raw;
    public String uuid;

    public MessageContent() {
    }

    public String getRaw() {
        return raw;
    }

    public MessageType getType() {
        return MessageType.MESSAGE_UNKNOWN;
    }

    /** Parses raw JSON: "cardDict" → Card, "revoke" → Revoke, "image" → Image, "text" → Text, else unknown. */
    public static MessageContent fromRaw(String raw) {
        MessageContent content = null;
        String uuid = null;
        try {
            JsonElement element = raw == null ? null : new JsonParser().parse(raw);
            JsonObject obj = element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
            if (obj != null) {
                uuid = string(obj, "uuid");
                if (obj.has("cardDict")) {
                    content = GSON.fromJson(obj.get("cardDict"), Card.class);
                } else if (obj.has("revoke")) {
                    Revoke revoke = new Revoke(string(obj, "revoke"));
                    revoke.text = string(obj, "text");
                    content = revoke;
                } else if (obj.has("image")) {
                    Image image = new Image();
                    image.url = string(obj, "image");
                    JsonElement image2 = obj.get("image2");
                    if (image2 != null && image2.isJsonObject()) {
                        JsonObject o = image2.getAsJsonObject();
                        image.width = o.has("width") ? o.get("width").getAsInt() : 0;
                        image.height = o.has("height") ? o.get("height").getAsInt() : 0;
                    }
                    content = image;
                } else if (obj.has("text")) {
                    Text text = GSON.fromJson(obj, Text.class);
                    text.normalize();
                    content = text;
                }
            }
        } catch (RuntimeException e) {
            content = null; // malformed body: keep it as an unknown message
        }
        if (content == null) {
            content = new MessageContent();
        }
        content.raw = raw;
        content.uuid = uuid;
        return content;
    }

    static String string(JsonObject obj, String key) {
        JsonElement e = obj.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
