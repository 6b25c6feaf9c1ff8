/*
 * Shows a modal spinner: a bare ProgressBar in an untitled dialog with a transparent window
 * background, which neither back nor outside touches can cancel. The static show and dismiss pair
 * keeps at most one instance showing, so every show needs a matching dismiss from the caller.
 */
package com.android.lexin.model.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载中对话框，同一时间只显示一个。
 */
public class LoadDialog extends Dialog {
    private static LoadDialog loadDialog;

    private LoadDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static void show(Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // A second show while one is visible is ignored, so overlapping loads share one spinner
        // and the first dismiss hides it.
        if (loadDialog != null && loadDialog.isShowing()) {
            return;
        }
        loadDialog = new LoadDialog(context);
        loadDialog.show();
    }

    public static void dismiss(Context context) {
        try {
            if (loadDialog != null && loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            loadDialog = null;
        }
    }
}
