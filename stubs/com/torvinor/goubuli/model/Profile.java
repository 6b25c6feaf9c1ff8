// Stand-in for the IM SDK's current-user profile (not served by any registry): my IM uid.
package com.torvinor.goubuli.model;

public class Profile {
    private static final Profile INSTANCE = new Profile();
    public long uid;

    public static Profile getInstance() {
        return INSTANCE;
    }
}
