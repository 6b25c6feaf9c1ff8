/*
 * Sets a new password using a token passed in the fragment arguments under "token". The confirm
 * button checks both entries and, if they pass, sends the token and password through the converter
 * with this fragment as callback. A ResetPasswordInfo reply shows a toast and closes the screen.
 */
package com.android.lexin.model.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.RequestModel.RequestResetPassword;
import com.android.baseInfo.ResetPasswordInfo;
import com.android.lexin.model.R;
import com.android.lexin.model.utils.ToastUtil;
import com.android.lexin.model.view.ClearableEditTextWithIcon;

public class ResetPasswordFragment extends BaseFragment {
    @BindView(R.id.tv_title_name)
    TextView title;

    @BindView(R.id.edit_password)
    ClearableEditTextWithIcon password;

    @BindView(R.id.edit_rePasswordd)
    ClearableEditTextWithIcon re_password;

    /**
     * Stays null when the fragment has no arguments or no "token" entry, and is sent as is.
     */
    private String token;

    @Override
    protected View setContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_resrt_password,null);
    }

    @Override
    public void initView() {
        super.initView();

        title.setText("重设密码");

        Bundle args=getArguments();
        if (args!=null){
            token=args.getString("token");
        }
    }

    @OnClick({R.id.ibtn_go_back,R.id.btn_forget_password})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ibtn_go_back:
                // Back pops the back stack, while a successful reset closes the screen with
                // finish.
                onBackStack();
                break;
            case R.id.btn_forget_password:
                complete();
                break;
            default:
                break;
        }
    }

    private void complete(){
        String newPasswd=password.getText().toString();
        String rePasswd=re_password.getText().toString();
        // Checks stop at the first failure: empty new password, new password outside 6 to 30
        // characters, empty repeat, repeat outside 6 to 30, mismatch. So new "abcdef" with repeat
        // "abc" shows the at-least-6 message, not the mismatch one. The text is not trimmed, so
        // spaces count toward the length.
        if (!TextUtils.isEmpty(newPasswd)){
            if (newPasswd.length()>5 && newPasswd.length()<31){
                if (!TextUtils.isEmpty(rePasswd)){
                    if (rePasswd.length()>5 && rePasswd.length()<31){
                        if (rePasswd.equals(newPasswd)){
                            // The repeat entry is sent; after the equality check it is the same
                            // text as the new password.
                            SendForgetPasswd(token,rePasswd);
                        }else {
                            ToastUtil.showToast(getContext(),getString(R.string.input_two_nomatch_passswd));
                        }
                    }else {
                        ToastUtil.showToast(getContext(), "密码最少为6位，请重新输入");
                    }
                }else {
                    ToastUtil.showToast(getContext(),"请再次输入新密码");
                }
            }else {
                ToastUtil.showToast(getContext(), "密码最少为6位，请重新输入");
            }
        }else {
            ToastUtil.showToast(getContext(), "请输入新密码");
        }
    }

    private void SendForgetPasswd(String token, String password) {
        RequestResetPassword resetPassword=new RequestResetPassword();
        resetPassword.token=token;
        resetPassword.password=password;
        converter.resetPassword(resetPassword, getContext(), this);
    }

    @Override
    public void onSuccess(Object result, Object... args) {
        if (result instanceof ResetPasswordInfo){
            ToastUtil.showToast(getContext(), "密码设置成功");
            finish();
        }
    }
}
