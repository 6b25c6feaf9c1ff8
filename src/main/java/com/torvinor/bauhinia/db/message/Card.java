/*
 * Builds a contact-card message: newCard calls the private constructor, which keeps the nickname,
 * account, avatar and user id in fields and also writes them into a JSON string stored in raw. The
 * Gson SerializedName keys on the fields match the keys written into the nested card object.
 */
package com.torvinor.bauhinia.db.message;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class Card extends MessageContent {

    private Card() {

    }

    private Card(String nickname, String account, String avatar, String userid) {
        this.username = nickname;
        this.account = account;
        this.avatar = avatar;
        this.id = userid;

        // The outer object holds the uuid and the card under "cardDict"; raw is built only here,
        // so later setter calls do not change it.
        JsonObject contentJson = new JsonObject();
        JsonObject cardJson = new JsonObject();
        cardJson.addProperty("username", nickname);
        cardJson.addProperty("account", account);
        cardJson.addProperty("portraitUrl", avatar);
        cardJson.addProperty("userid", userid);

        // Each card gets a new random uuid, stored on the object and in the JSON.
        this.uuid = UUID.randomUUID().toString();
        contentJson.addProperty("uuid", this.uuid);
        contentJson.add("cardDict", cardJson);

        this.raw = contentJson.toString();
    }

    @Override
    public MessageType getType() {
        return MessageType.MESSAGE_CARD;
    }

    public static Card newCard(String nickname, String account, String avatar, String userid)  {
        return new Card(nickname, account, avatar, userid);
    }

    @SerializedName("username")
    public String username;
    public String getUsername() {
        return username;
    }
    /**
     * Setters change only the field, not the serialized raw text.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    @SerializedName("account")
    public String account;
    public String getAccount() {
        return account;
    }
    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * The JSON key is "portraitUrl", not "avatar".
     */
    @SerializedName("portraitUrl")
    public String avatar;
    public String getAvatar() {
        return avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @SerializedName("userid")
    public String id;
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
}
