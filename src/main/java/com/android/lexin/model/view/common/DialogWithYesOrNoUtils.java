/*
 * Shows a titled confirm dialog through a shared instance. Only the positive button reaches the
 * caller, by calling executeEvent, while the negative button just closes the dialog.
 */
package com.android.lexin.model.view.common;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 确认/取消对话框，点确定回调 executeEvent()。
 */
public class DialogWithYesOrNoUtils {

    private static DialogWithYesOrNoUtils instance = new DialogWithYesOrNoUtils();

    public static DialogWithYesOrNoUtils getInstance() {
        return instance;
    }

    public void showDialog(Context context, String message, final DialogCallBack callBack) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With a null callback, the confirm button just closes the dialog.
                        if (callBack != null) {
                            callBack.executeEvent();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public interface DialogCallBack {
        void executeEvent();

        /**
         * showDialog never calls this method or updatePassword, yet every implementation must
         * still provide them.
         */
        void executeEditEvent(String editText);

        void updatePassword(String oldPassword, String newPassword);
    }
}
