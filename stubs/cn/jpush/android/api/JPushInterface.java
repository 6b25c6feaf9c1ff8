// Stand-in for the JPush SDK's JPushInterface (not served by any registry): the registration id, kept in
// SharedPreferences "jpush" under "registration_id".
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static final String PREFS = "jpush", KEY = "registration_id";

    /** The stored registration id, or "" if none. */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
    }

    /** Stores the registration id (what the push service would do on registration). */
    public static void setRegistrationID(Context context, String registrationId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, registrationId).commit();
    }
}
