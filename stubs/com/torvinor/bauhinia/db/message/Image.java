// Stand-in for the IM SDK's image message body (not served by any registry):
// raw is {"image":url,"uuid","image2":{"url","width","height"}}.
package com.torvinor.bauhinia.db.message;

import com.google.gson.JsonObject;

public class Image extends MessageContent {
    private static final long serialVersionUID = 1L;

    public String url;
    public int width;
    public int height;

    public Image() {
    }

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_IMAGE;
    }

    public static Image newImage(String url, int width, int height, String uuid) {
        Image image = new Image();
        image.url = url;
        image.width = width;
        image.height = height;
        image.uuid = uuid;
        JsonObject image2 = new JsonObject();
        image2.addProperty("url", url);
        image2.addProperty("width", width);
        image2.addProperty("height", height);
        JsonObject json = new JsonObject();
        json.addProperty("image", url);
        json.addProperty("uuid", uuid);
        json.add("image2", image2);
        image.raw = json.toString();
        return image;
    }
}
