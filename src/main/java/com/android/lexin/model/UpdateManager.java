/*
 * Shows an update prompt that cannot be cancelled and, on confirmation, starts DownLoadApkService
 * with the APK URL. When forceUpdate is false a second, later button also appears, which calls the
 * cancel callback with null and closes the dialog; when it is true the user can only update.
 */
package com.android.lexin.model;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.android.lexin.model.Interface.BaseInterface;
import com.android.lexin.model.appUpdata.DownLoadApkService;

public class UpdateManager {
    private String apkUrl = "";
    private String updateDescription = "更新描述";

    private Context mContext;
    /* 是否强制更新*/
    private boolean forceUpdate = false;
    /**
     * Optional; when null, choosing later only dismisses the dialog.
     */
    private BaseInterface baseInterface;

    public UpdateManager(Context context, String url, boolean force) {
        mContext = context;
        apkUrl = url;
        forceUpdate = force;
    }

    public void setCancelInterface(BaseInterface baseInterfaceDefaule) {
        baseInterface = baseInterfaceDefaule;
    }

    public void showNoticeDialog(String versionName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setTitle("发现新版本 ："+ versionName);
        // Null listener here; the button gets its own listener after show(), so tapping it does
        // not dismiss the dialog.
        builder.setPositiveButton("现在更新", null);
        if (!forceUpdate) {
            builder.setNegativeButton("待会更新",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (baseInterface != null) {
                                baseInterface.onInterface(null);
                            }
                            dialog.dismiss();
                        }
                    });
        }
        AlertDialog dialog =builder.create();
        dialog.show();
        // getButton returns the button only once the dialog has been shown, so this must follow
        // show().
        final Button theButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        theButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled so repeated taps cannot start the download service more than once.
                theButton.setEnabled(false);
                showDownloadDialog();
            }
        });
    }

    private void showDownloadDialog() {
        downloadAPK();
    }

    private void downloadAPK() {
        Intent intent =new Intent(mContext, DownLoadApkService.class);
        intent.putExtra("downloadurl",apkUrl);
        mContext.startService(intent);
    }
}
