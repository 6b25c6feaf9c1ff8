/*
 * Shows a short toast, doing nothing when the context is null.
 */
package com.android.lexin.model.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, String content){
        if (context != null){
            Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
        }
    }
}
