/*
 * Settings screen with a password change confirmed by an SMS code sent to the bound phone, plus
 * logout. Changing the password is a chain through onSuccess: SmsCodeInfo starts the resend
 * countdown, CodesVerifyInfo sends the change request with the returned token and the password
 * field read again, ChangePassswordInfo closes the screen, and LogoutInfo clears the local
 * session. Both code actions need the "phone" argument, and without it they only show a toast.
 */
package com.android.lexin.model.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.RequestModel.ReLogOut;
import com.android.RequestModel.RequestChangePassword;
import com.android.RequestModel.RequestCodesVerify;
import com.android.RequestModel.RequestSmsCode;
import com.android.baseInfo.ChangePassswordInfo;
import com.android.baseInfo.CodesVerifyInfo;
import com.android.baseInfo.DeviceTokenType;
import com.android.baseInfo.LogoutInfo;
import com.android.baseInfo.SmsCodeInfo;
import com.android.lexin.model.GBLApplication;
import com.android.lexin.model.R;
import com.android.lexin.model.activity.GroupActivity;
import com.android.lexin.model.utils.Countdown;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.lexin.model.utils.ToastUtil;
import com.android.lexin.model.view.ClearableEditTextWithIcon;
import com.android.persistence.DataBaseCache;

/**
 * 设置：用绑定手机的验证码修改密码，退出登录。参数 "phone"（无资料时参数为空）
 */
public class SeetFragment extends BaseFragment {

    /**
     * 短信验证码用途：修改密码
     */
    private static final int BEHAVIOR_CHANGE = 3;

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_send_msg)
    TextView sendCode;
    @BindView(R.id.edit_set_code)
    EditText code;
    @BindView(R.id.edit_password)
    ClearableEditTextWithIcon password;
    @BindView(R.id.edit_rePasswordd)
    ClearableEditTextWithIcon rePassword;

    /**
     * Read once from the arguments in initView; null or empty means no bound phone and blocks both
     * code actions.
     */
    private String phone;
    private Countdown countdown;

    @Override
    protected View setContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_setting, null);
    }

    @Override
    public void initView() {
        super.initView();
        Bundle args = getArguments();
        if (args != null) {
            phone = args.getString("phone");
        }
        // Shows "未绑定" when no phone was passed.
        tvPhone.setText("手机号：" + (TextUtils.isEmpty(phone) ? "未绑定" : phone));
    }

    @OnClick({R.id.ibtn_go_back, R.id.tv_send_msg, R.id.btn_change_password, R.id.btn_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_go_back:
                finish();
                break;
            case R.id.tv_send_msg:
                sendCode();
                break;
            case R.id.btn_change_password:
                changePassword();
                break;
            case R.id.btn_logout:
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * Shared guard for sending and verifying; it toasts and returns false when no phone is bound.
     */
    private boolean hasPhone() {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getContext(), "未获取到绑定的手机号");
            return false;
        }
        return true;
    }

    private void sendCode() {
        if (!hasPhone()) {
            return;
        }
        RequestSmsCode smsCode = new RequestSmsCode();
        smsCode.behavior = BEHAVIOR_CHANGE;
        smsCode.phone = phone;
        // Uses the bound phone from the arguments rather than user input, tagged with the
        // change-password behaviour.
        converter.smsCodes(smsCode, getContext(), this);
    }

    /**
     * 先校验验证码，拿到临时凭证后再修改密码
     */
    private void changePassword() {
        if (!hasPhone()) {
            return;
        }
        String strCode = code.getText().toString().trim();
        // Passwords are not trimmed, unlike the code, so spaces count toward the length.
        String newPasswd = password.getText().toString();
        String rePasswd = rePassword.getText().toString();
        // Checks run in order and stop at the first failure, so only one toast shows; e.g. a
        // 5-character password is rejected before the repeat field is looked at.
        if (TextUtils.isEmpty(strCode)) {
            ToastUtil.showToast(getContext(), "请输入验证码");
        } else if (TextUtils.isEmpty(newPasswd)) {
            ToastUtil.showToast(getContext(), "请输入新密码");
        } else if (newPasswd.length() < 6 || newPasswd.length() > 30) {
            ToastUtil.showToast(getContext(), "密码最少为6位，请重新输入");
        } else if (TextUtils.isEmpty(rePasswd)) {
            ToastUtil.showToast(getContext(), "请再次输入新密码");
        } else if (!newPasswd.equals(rePasswd)) {
            ToastUtil.showToast(getContext(), getString(R.string.input_two_nomatch_passswd));
        } else {
            // Only the code is sent now; the new password waits in its field until onSuccess
            // receives the verify result.
            RequestCodesVerify codesVerify = new RequestCodesVerify();
            codesVerify.behavior = BEHAVIOR_CHANGE;
            codesVerify.phone = phone;
            codesVerify.code = strCode;
            converter.codesVerify(codesVerify, getContext(), this);
        }
    }

    /**
     * 退出登录，带上本机推送的 device token
     */
    private void logout() {
        ReLogOut logOut = new ReLogOut();
        String deviceToken = GBLApplication.getApplication().getDeviceToken();
        String jPushToken = GBLApplication.getApplication().getjPushDeviceToken();
        // The device token is preferred over the JPush one; with neither set, the token fields are
        // left unset.
        if (!TextUtils.isEmpty(deviceToken)) {
            logOut.device_token = deviceToken;
            logOut.device_token_type = String.valueOf(DeviceTokenType.XIAOMI_PUSH.getType());
        } else if (!TextUtils.isEmpty(jPushToken)) {
            logOut.device_token = jPushToken;
            logOut.device_token_type = String.valueOf(DeviceTokenType.JIGUANG_PUSH.getType());
        }
        converter.logout(getContext(), logOut, this);
    }

    /**
     * 清除登录状态，回到开始页
     */
    private void clearSession() {
        // Runs only after the server answers the logout request with LogoutInfo.
        Context context = getContext();
        // 退出IM
        GBLApplication.getApplication().action.doIMLogout(context);
        // 清空所有表数据
        DataBaseCache.getInstance(context).clearAllTables();
        //清除token
        MyAppUtils.seveToken(context, "");
        Intent intent = new Intent(context, GroupActivity.class);
        intent.putExtra("FRAGMENT_CLASS", StartFragment.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the task, so back cannot return to the
        // logged-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Passing 0 for both animations makes the switch to the start page instant.
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the resend countdown if a code was ever sent.
        if (countdown != null) {
            countdown.stopTime();
        }
    }

    @Override
    public void onSuccess(Object result, Object... args) {
        if (result instanceof SmsCodeInfo) {
            ToastUtil.showToast(getContext(), "获取验证码成功");
            countdown = Countdown.onButton(sendCode, "获取验证码");
        } else if (result instanceof CodesVerifyInfo) {
            RequestChangePassword changePassword = new RequestChangePassword();
            changePassword.token = ((CodesVerifyInfo) result).getToken();
            // The password is read from the field at this point rather than saved from the earlier
            // checks.
            changePassword.password = password.getText().toString();
            converter.changePassword(changePassword, getContext(), this);
        } else if (result instanceof ChangePassswordInfo) {
            ToastUtil.showToast(getContext(), "密码修改成功");
            // Closes the settings screen; unlike logout, this leaves the stored session in place.
            finish();
        } else if (result instanceof LogoutInfo) {
            clearSession();
        }
    }
}
