// Stand-in for the IM SDK's text message body (not served by any registry):
// raw is {"uuid","text","at":[uids],"atNames":[names]}; keys equal the field names so Gson parses it.
package com.torvinor.bauhinia.db.message;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Text extends MessageContent {
    private static final long serialVersionUID = 1L;

    public String text;
    public List<Long> at;
    public List<String> atNames;

    public Text() {
    }

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_TEXT;
    }

    public static Text newText(String text) {
        return newText(text, null, null);
    }

    public static Text newText(String text, List<Long> at, List<String> atNames) {
        Text t = new Text();
        t.text = text;
        t.at = at == null ? new ArrayList<Long>() : new ArrayList<Long>(at);
        t.atNames = atNames == null ? new ArrayList<String>() : new ArrayList<String>(atNames);
        t.uuid = UUID.randomUUID().toString();
        JsonObject json = new JsonObject();
        json.addProperty("uuid", t.uuid);
        json.addProperty("text", text);
        JsonArray uids = new JsonArray();
        for (Long uid : t.at) {
            uids.add(uid);
        }
        JsonArray names = new JsonArray();
        for (String name : t.atNames) {
            names.add(name);
        }
        json.add("at", uids);
        json.add("atNames", names);
        t.raw = json.toString();
        return t;
    }

    void normalize() {
        if (at == null) {
            at = new ArrayList<Long>();
        }
        if (atNames == null) {
            atNames = new ArrayList<String>();
        }
    }
}
