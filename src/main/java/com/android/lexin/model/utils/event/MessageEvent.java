/*
 * A generic event holding an int type code and an optional typed payload, both set by the
 * constructors. The one-argument constructor leaves the payload null.
 */
package com.android.lexin.model.utils.event;

public class MessageEvent<T> {

    int type;

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public T getModel() {
        return model;
    }

    String message;
    T model;

    /**
     * These are the codes that callers compare against getType().
     */
    public static final int MEMBERS_CHANGED = 1;
    public static final int CARD_PICKED = 2;

    public MessageEvent(int type) {
        this.type = type;
    }

    public MessageEvent(int type, T model) {
        this.type = type;
        this.model = model;
    }

}
