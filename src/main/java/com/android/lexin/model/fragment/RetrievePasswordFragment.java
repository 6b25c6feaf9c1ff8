/*
 * First step of password recovery: the user enters a phone number, requests an SMS code and
 * submits it, with both requests tagged with the reset behaviour. Results arrive through onSuccess
 * from the shared converter. An SmsCodeInfo starts a countdown on the send button, and a
 * CodesVerifyInfo passes its token as the "token" argument to ResetPasswordFragment.
 */
package com.android.lexin.model.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.RequestModel.RequestCodesVerify;
import com.android.RequestModel.RequestSmsCode;
import com.android.baseInfo.CodesVerifyInfo;
import com.android.baseInfo.SmsCodeInfo;
import com.android.lexin.model.R;
import com.android.lexin.model.utils.CheckUtils;
import com.android.lexin.model.utils.Countdown;
import com.android.lexin.model.utils.ToastUtil;

/**
 * 找回密码：手机号 + 短信验证码，校验成功后进入重设密码
 */
public class RetrievePasswordFragment extends BaseFragment {

    /**
     * 短信验证码用途：重设密码
     */
    private static final int BEHAVIOR_RESET = 2;

    @BindView(R.id.edit_login_account)
    EditText account;

    @BindView(R.id.edit_set_code)
    EditText code;

    @BindView(R.id.tv_send_msg)
    TextView sendCode;

    private Countdown countdown;

    @Override
    protected View setContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_retrieve_password, null);
    }

    @OnClick({R.id.ibtn_go_back, R.id.tv_send_msg, R.id.btn_next})
    public void onClick(View view) {
        // All three bound views share this handler and are told apart by id.
        switch (view.getId()) {
            case R.id.ibtn_go_back:
                finish();
                break;
            case R.id.tv_send_msg:
                sendCode();
                break;
            case R.id.btn_next:
                verify();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the trimmed phone, or null after toasting the validation message when CheckUtils
     * throws; both callers stop on null.
     */
    private String checkedPhone() {
        String phone = account.getText().toString().trim();
        try {
            CheckUtils.checkPhone(phone, "请输入正确的手机号");
        } catch (Exception e) {
            ToastUtil.showToast(getContext(), e.getMessage());
            return null;
        }
        return phone;
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        String phone = checkedPhone();
        if (phone == null) {
            return;
        }
        RequestSmsCode smsCode = new RequestSmsCode();
        smsCode.behavior = BEHAVIOR_RESET;
        smsCode.phone = phone;
        // The fragment passes itself as the callback, so the reply lands in onSuccess.
        converter.smsCodes(smsCode, getContext(), this);
    }

    /**
     * 校验验证码
     */
    private void verify() {
        String phone = checkedPhone();
        if (phone == null) {
            return;
        }
        String strCode = code.getText().toString().trim();
        // Only emptiness is checked here; the verify request carries the trimmed code as typed.
        if (TextUtils.isEmpty(strCode)) {
            ToastUtil.showToast(getContext(), "请输入验证码");
            return;
        }
        RequestCodesVerify codesVerify = new RequestCodesVerify();
        codesVerify.behavior = BEHAVIOR_RESET;
        codesVerify.phone = phone;
        codesVerify.code = strCode;
        converter.codesVerify(codesVerify, getContext(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // countdown stays null until a code has been sent, so leaving before that has nothing to
        // stop.
        if (countdown != null) {
            countdown.stopTime();
        }
    }

    @Override
    public void onSuccess(Object result, Object... args) {
        if (result instanceof SmsCodeInfo) {
            ToastUtil.showToast(getContext(), "获取验证码成功");
            // The returned Countdown is kept in a field so onDestroy can call stopTime on it.
            countdown = Countdown.onButton(sendCode, "获取验证码");
        } else if (result instanceof CodesVerifyInfo) {
            Bundle bundle = new Bundle();
            // Only the token moves on; the phone and code are not passed to the next screen.
            bundle.putString("token", ((CodesVerifyInfo) result).getToken());
            openFragment(ResetPasswordFragment.class, bundle);
        }
    }
}
