/*
 * Hosts the three main tabs after first syncing the user's friends and groups. onCreate binds
 * views, registers with EventBus and, when a token is stored, sends both requests. onFinish counts
 * completions and on the second one logs into IM and builds the tabs, so initViews runs only after
 * both requests finish. A logout event, or missing login info on resume, clears the IM session,
 * the local tables and the token before moving to a login screen. Back presses send the task to
 * the background instead of closing it.
 */
package com.android.lexin.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.baseInfo.LoginInfo;
import com.android.evenBusInfo.EvenLogOutInfo;
import com.android.lexin.model.GBLApplication;
import com.android.lexin.model.R;
import com.android.lexin.model.entity.TabEntity;
import com.android.lexin.model.fragment.ContactFragment;
import com.android.lexin.model.fragment.ConversationFragment;
import com.android.lexin.model.fragment.MineFragment;
import com.android.lexin.model.fragment.StartFragment;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.lexin.model.utils.ToastUtil;
import com.android.networklibrary.Converter;
import com.android.networklibrary.HttpResult;
import com.android.persistence.DataBaseCache;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends FragmentActivity implements HttpResult {
    @BindView(R.id.commonTab)
    CommonTabLayout tabLayout;
    /**
     * mFragment and tabs are filled in the same order in initViews, so tab i shows fragment i.
     */
    private ArrayList<Fragment> mFragment = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 until the first
     * one.
     */
    private long firstTime = 0;

    /**
     * Both icon arrays are indexed by tab position, so the app_tab_text array must have at most
     * three entries.
     */
    private int[] unSelectedIcon = {R.drawable.tab_chat, R.drawable.tab_contacts, R.drawable.tab_me};//未选中的图标
    private int[] selectedIcon = {R.drawable.tab_chat_hover, R.drawable.tab_contacts_hover, R.drawable.tab_me_hover};//选中的图标
    protected Converter converter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        synchronizingData();
    }

    // 已完成的同步请求数，好友和群组都完成后才初始化界面
    private int finishCount = 0;

    private void synchronizingData() {
        // With no stored token no request is sent, so onFinish never reaches 2 and the tabs are
        // not built from here.
        if (!TextUtils.isEmpty(MyAppUtils.getToken(this))) {
            converter = Converter.getInitialization(MyAppUtils.getToken(this));//token要注意是否是当前用户的token
            converter.setCompel(true);
            converter.getFriends(this, this);
            converter.getGroups(this, this);
        }
    }

    protected void initViews() {
        String[] tableText = getResources().getStringArray(R.array.app_tab_text);

        mFragment.add(new ConversationFragment());
        mFragment.add(new ContactFragment());
        mFragment.add(new MineFragment());

        for (int i = 0; i < tableText.length; i++) {
            TabEntity entity = new TabEntity(tableText[i], selectedIcon[i], unSelectedIcon[i]);
            tabs.add(entity);
        }
        tabLayout.setTabData(tabs, this, R.id.tab_frame, mFragment);
    }

    public void showNumberMags(int numberMags) {
        if (tabLayout != null) {
            // A count of 0 hides the badge on the first tab; any other count shows it, shifted by
            // the given margin.
            if (numberMags == 0) {
                tabLayout.hideMsg(0);
            } else {
                tabLayout.showMsg(0, numberMags);
                tabLayout.setMsgMargin(0, -7, 0);
            }
        }
    }

    public void showMags(boolean isMags) {
        if (tabLayout != null) {
            if (isMags) {
                // The second tab only ever shows a dot, resized to 8 dp, never a number.
                tabLayout.showDot(1);
            } else {
                tabLayout.hideMsg(1);
            }
            MsgView msgTip = tabLayout.getMsgView(1);

            tabLayout.setMsgMargin(1, -5, -1);
            UnreadMsgUtils.setSize(msgTip, dp2px(8));
        }
    }

    protected int dp2px(float dp) {
        // Rounds to the nearest pixel. For example, 8 dp at density 2.75 gives 22.0 + 0.5, which
        // the int cast truncates to 22.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Runs on the main thread. Cleanup goes IM logout, then local tables, then token, and then
     * ReLoginActivity opens with no transition animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(EvenLogOutInfo evenLogOutInfo) {
        // 退出IM
        GBLApplication.getApplication().action.doIMLogout(this);
        // 清空所有表数据
        DataBaseCache.getInstance(this).clearAllTables();
        //清除token
        MyAppUtils.seveToken(this, "");
        // 重启登陆页面
        Intent intent = new Intent(this, ReLoginActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is skipped for the back key, so back presses only go through exit().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else return super.onKeyDown(keyCode, event);
    }

    /**
     * 实现点击两次退出
     */
    private void exit() {
        long mNowTime = System.currentTimeMillis();//获取本次按键时间
        // A press more than 2000 ms after the recorded one, including the very first since
        // firstTime starts at 0, only shows the toast and records its time. A second press within
        // 2000 ms calls onBackPressed.
        if ((mNowTime - firstTime) > 2000) {//比较两次按键时间差
            ToastUtil.showToast(this, "再按一次退出程序");
            firstTime = mNowTime;
        } else {//退出程序
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Moves the whole task to the background instead of finishing, so this activity and its
        // tabs stay alive.
        moveTaskToBack(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoginInfo loginInfo = DataBaseCache.getInstance(this).getLoginInfoDao().getLoginInfo();
        // Any resume without stored login info runs the same cleanup as a logout. It then opens
        // GroupActivity with StartFragment in a new task that clears this one.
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

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onSuccess(Object o, Object... objects) {

    }

    @Override
    public void onError(String error, Object... objects) {

    }

    @Override
    public void onFinish() {
        finishCount++;
        // The == check means IM login and tab setup run once, on the second completion; later
        // calls do nothing.
        if (finishCount == 2) {
            synchronizingComplete();
        }
    }

    private void synchronizingComplete() {
        GBLApplication.getApplication().action.doIMlogin(this);
        initViews();
    }
}
