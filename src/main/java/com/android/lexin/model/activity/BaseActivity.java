/*
 * Gives every screen a context, the shared database cache and a network converter built from the
 * saved token, then runs initView once the views are bound. It also serves as the default HTTP
 * callback: an error becomes a toast, while success and finish do nothing until a subclass
 * overrides them.
 */
package com.android.lexin.model.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.android.lexin.model.R;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.lexin.model.utils.ToastUtil;
import com.android.lexin.model.utils.event.MessageEvent;
import com.android.networklibrary.Converter;
import com.android.networklibrary.HttpResult;
import com.android.persistence.DataBaseCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

/**
 * Base of the app's activities. Subclasses set their layout before super.onCreate, which binds
 * the views and then calls initView().
 */
public class BaseActivity extends AppCompatActivity implements HttpResult {

    protected Context mContext;
    /**
     * converter is null until initView runs, and it is rebuilt from the token each time initView
     * runs.
     */
    protected Converter converter;
    protected DataBaseCache dataBaseCache;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        dataBaseCache = DataBaseCache.getInstance(this);
        // Binding needs the content view already set. Without it every BindView field in the
        // subclass stays null or the bind fails.
        ButterKnife.bind(this);
        // initView runs last, so an override can use mContext, dataBaseCache and the bound views.
        // An override must call super.initView(), or converter stays null.
        initView();
    }

    public void initView() {
        converter = Converter.getInitialization(MyAppUtils.getToken(this));
    }

    public void setTitleText(String title) {
        // Layouts without a tv_title_name view are skipped without error.
        TextView titleView = findViewById(R.id.tv_title_name);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * 打开 GroupActivity 中的页面，结果码回到 onActivityResult
     */
    protected void openGroup(Bundle bundle, Class fragmentClass) {
        Intent intent = new Intent(this, GroupActivity.class);
        intent.putExtra("FRAGMENT_CLASS", fragmentClass);
        intent.putExtra("OPEN_BUNDLE", bundle);
        // Every page opened this way uses request code 1, so onActivityResult cannot tell such
        // pages apart by code.
        startActivityForResult(intent, 1);
    }

    /**
     * EventBus throws on register for a class with no Subscribe method. This empty handler keeps
     * registration working for any subclass that overrides it or not.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registering is left to subclasses, so this check avoids unregistering a screen that
        // never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onSuccess(Object o, Object... objects) {

    }

    @Override
    public void onError(String msg, Object... objects) {
        // Every error message becomes a toast unless a subclass overrides onError.
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void onFinish() {

    }
}
