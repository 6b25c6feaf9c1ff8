// Stand-in for the IM SDK's login token (not served by any registry): my IM uid and access token.
package com.torvinor.goubuli.model;

public class Token {
    private static final Token INSTANCE = new Token();
    public long uid;
    public String accessToken;

    public static Token getInstance() {
        return INSTANCE;
    }
}
