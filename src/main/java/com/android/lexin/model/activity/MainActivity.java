/*
 * Startup screen that checks the client version before routing the user. initView sets the static
 * isFirst flag and requests client info. onSuccess compares the server's Android version with the
 * installed one and either shows an update dialog or goes on, while onError goes on directly.
 * userRecognition then opens HomeActivity when login info is stored; otherwise it clears the IM
 * session, the local tables and the token and opens GroupActivity with StartFragment. Either
 * screen starts in a new task that clears this one.
 */
package com.android.lexin.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.android.baseInfo.ClientsInfo;
import com.android.baseInfo.LoginInfo;
import com.android.lexin.model.GBLApplication;
import com.android.lexin.model.Interface.BaseInterface;
import com.android.lexin.model.R;
import com.android.lexin.model.UpdateManager;
import com.android.lexin.model.fragment.StartFragment;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.persistence.DataBaseCache;

public class MainActivity extends BaseActivity {

    /**
     * Static, so once initView has run it stays true for the rest of the process.
     */
    public static boolean isFirst = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        isFirst = true;

        converter.clients(this, this);

    }


    private void userRecognition() {
        LoginInfo loginInfo = DataBaseCache.getInstance(this).getLoginInfoDao().getLoginInfo();
        if (loginInfo == null) {
            // 退出IM
            GBLApplication.getApplication().action.doIMLogout(this);
            // 清空所有表数据
            DataBaseCache.getInstance(this).clearAllTables();
            //清除token
            MyAppUtils.seveToken(this, "");
            Intent intent_logout = new Intent(this, GroupActivity.class);
            intent_logout.putExtra("FRAGMENT_CLASS", StartFragment.class);
            intent_logout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent_logout);
            overridePendingTransition(0, 0);
        } else {
            Intent intent_home = new Intent(this, HomeActivity.class);
            // Both targets clear the task, so this activity does not stay in the back stack.
            intent_home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent_home);
        }
    }

    @Override
    public void onSuccess(Object o, Object... objects) {
        if (o instanceof ClientsInfo) {
            ClientsInfo clientsInfo = (ClientsInfo) o;
            // Versions are compared part by part as numbers, a missing part counting as 0. For
            // example, a server "1.3.0" is newer than "1.2.10" and offers an update. Every part
            // must be numeric, or Double.valueOf throws.
            String[] myVersion = MyAppUtils.getVersionName(this).split("\\.");
            String[] serverVersion = clientsInfo.getAndroid().getVersion().split("\\.");
            int newer = 0;
            // The loop stops at the first unequal part. If every part matches, as with installed
            // "1.2.0" against server "1.2", newer stays 0 and no dialog is shown.
            for (int i = 0; newer == 0 && i < Math.max(myVersion.length, serverVersion.length); i++) {
                newer = Double.compare(i < serverVersion.length ? Double.valueOf(serverVersion[i]) : 0, i < myVersion.length ? Double.valueOf(myVersion[i]) : 0);
            }

            if (newer > 0) {
                // The update is forced only when the forced field is exactly "1". The cancel
                // callback continues startup through userRecognition.
                UpdateManager updateManager = new UpdateManager(this, clientsInfo.getAndroid().getUrl(), "1".equals(clientsInfo.getAndroid().getForced()));
                updateManager.setCancelInterface(new BaseInterface() {
                    @Override
                    public void onInterface(Object o) {
                        userRecognition();

                    }
                });
                updateManager.showNoticeDialog(clientsInfo.getAndroid().getVersion());
            } else {
                userRecognition();
            }
        }
    }

    @Override
    public void onError(String error, Object... objects) {
        // A failed version request does not block startup; it goes straight to routing.
        userRecognition();
    }
}
