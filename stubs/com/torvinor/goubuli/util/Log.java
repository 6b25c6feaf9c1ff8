// Stand-in for the IM SDK's log helper (not served by any registry): forwards to android.util.Log.
package com.torvinor.goubuli.util;

public class Log {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
