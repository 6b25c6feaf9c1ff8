/*
 * Start screen that sends the user to the login or registration screen through openFragment, and
 * closes itself when a later screen reports result code 50 back through onBaseFragmentResult.
 */
package com.android.lexin.model.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.android.lexin.model.R;

import butterknife.OnClick;

/**
 * 开始页：登录或注册
 */
public class StartFragment extends BaseFragment {

    @Override
    protected View setContentView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_start, null);
    }

    @OnClick({R.id.btn_start_login, R.id.btn_start_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start_login:
                openFragment(LoginFragment.class);
                break;
            case R.id.btn_start_register:
                openFragment(RegisteredFragment.class);
                break;
        }
    }

    @Override
    public void onBaseFragmentResult(int resultCode, Bundle bundle) {
        // 50: 登录或注册成功，首页已打开
        if (resultCode == 50 && getActivity() != null) {
            // The getActivity() check in the condition keeps finish() from running once the
            // fragment has no activity.
            finish();
        }
    }
}
