// Stand-in for the logging library's ViseLog (not served by any registry): writes to android.util.Log, tag "ViseLog".
package com.vise.log;

import android.util.Log;

public class ViseLog {
    private static final String TAG = "ViseLog";

    public static void i(Object... objects) {
        Log.i(TAG, join(objects));
    }

    public static void e(Object... objects) {
        Log.e(TAG, join(objects));
    }

    private static String join(Object... objects) {
        if (objects == null) return "null";
        StringBuilder sb = new StringBuilder();
        for (Object o : objects) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(o instanceof Throwable ? Log.getStackTraceString((Throwable) o) : String.valueOf(o));
        }
        return sb.toString();
    }
}
