/*
 * Registers a phone number in three server round trips: request an SMS code, verify the code, then
 * register with the token the verification returns. Each request passes this fragment as callback,
 * and onSuccess tells the steps apart by the reply's type, so each reply starts the next step.
 * After registering it stores the account and encrypted password in the "login" preferences and
 * saves the API and IM tokens. It then starts the IM login, records a LoginInfo row and opens the
 * home screen. initView also builds the agreement notice with two clickable links.
 */
package com.android.lexin.model.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.RequestModel.RequestCodesVerify;
import com.android.RequestModel.RequestRegister;
import com.android.RequestModel.RequestSmsCode;
import com.android.baseInfo.CodesVerifyInfo;
import com.android.baseInfo.LoginInfo;
import com.android.baseInfo.RegisterInfo;
import com.android.baseInfo.SmsCodeInfo;
import com.android.lexin.model.GBLApplication;
import com.android.lexin.model.R;
import com.android.lexin.model.activity.HomeActivity;
import com.android.lexin.model.activity.WebViewActivity;
import com.android.lexin.model.utils.CheckUtils;
import com.android.lexin.model.utils.Countdown;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.lexin.model.utils.ToastUtil;
import com.android.persistence.DataBaseCache;

/**
 * 注册Fragment
 */
public class RegisteredFragment extends BaseFragment {

    @BindView(R.id.tv_title_name)
    TextView title;

    @BindView(R.id.protocol)
    TextView protocol;

    @BindView(R.id.edit_login_account)
    EditText account;

    @BindView(R.id.edit_set_code)
    EditText code;

    @BindView(R.id.tv_send_msg)
    TextView sendCode;

    @BindView(R.id.edit_set_password)
    EditText password;

    /**
     * Created only after an SMS code has been sent successfully, so it is null until then and
     * onDestroy checks for that.
     */
    private Countdown countdown;

    /**
     * Assigned in initView, so rememberPassWord relies on initView having run first.
     */
    private SharedPreferences preferences;
    /**
     * Key names under which rememberPassWord writes into the "login" preferences.
     */
    private final String maccount="account";
    private final String mpassword="password";
    private final String isremember="isremember";


    @Override
    protected View setContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_registered, null);
    }

    @Override
    public void initView() {
        super.initView();

        title.setText("注册");
        // Plain text is appended before, between and after the two clickable pieces so the notice
        // reads as one sentence in a single TextView.
        protocol.append("请仔细阅读");

        // 设置SpannableString一系列属性
        SpannableString clickString = new SpannableString("《用户协议》");
        // The span covers the whole bracketed title, index 0 to its length;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended at either edge from joining the link.
        clickString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.start(getContext(), "用户协议", "http://www.service.example/agreement.txt");
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // The base call applies the usual link styling, such as the underline; the colour
                // set after it replaces the default link colour with colorPrimary.
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.colorPrimary));
            }
        }, 0, clickString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocol.append(clickString);

        protocol.append(new SpannableString("和"));

        SpannableString clickString2 = new SpannableString("《隐私策略》");

        // Same pattern as the first link, but it opens the privacy page.
        clickString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.start(getContext(),"隐私策略","http://www.service.example/privacy.txt");;
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.colorPrimary));//设置文字颜色
            }
        }, 0, clickString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocol.append(clickString2);
        //添加并设置文本相关
        protocol.append(new SpannableString("，登录及表示您同意以上协议。如不同意，请停止注册！"));
        //使链接可点击
        protocol.setMovementMethod(LinkMovementMethod.getInstance());

        // Opened in private mode, so only this app can read the stored login values.
        preferences = getContext().getSharedPreferences("login", getContext().MODE_PRIVATE);
    }

    @OnClick({R.id.ibtn_go_back, R.id.tv_send_msg, R.id.btn_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_go_back:
                finish();
                break;
            case R.id.tv_send_msg:
                sendCod();
                break;
            case R.id.btn_register:
                register();
                break;
            default:
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendCod() {
        String mPhone = account.getText().toString().trim();

        try {
            // checkPhone reports a bad number by throwing, and the exception's message becomes the
            // toast text, so no request is sent.
            CheckUtils.checkPhone(mPhone, "手机号码格式有误");
        } catch (Exception e) {
            ToastUtil.showToast(getContext(), e.getMessage());
            return;
        }

        RequestSmsCode smsCode = new RequestSmsCode();
        // The same behavior value, 1, is sent with the verification request in sendRegistered.
        smsCode.behavior = 1;
        smsCode.phone = mPhone;
        converter.smsCodes(smsCode, getContext(), this);
    }

    /**
     * 注册
     */
    private void register() {
        String strPhone=account.getText().toString().trim();
        String strCode=code.getText().toString().trim();
        String strPasswd=password.getText().toString().trim();
        // Checks run in a fixed order and stop at the first failure, each with its own toast:
        // empty phone, isMobile rejects it, empty code, code not exactly four characters, empty
        // password, password outside 6 to 30 characters.
        if (strPhone.length()>0) {

            if (MyAppUtils.isMobile(strPhone)){
                if (!TextUtils.isEmpty(strCode)){
                    if (strCode.length()==4){
                        if (!TextUtils.isEmpty(strPasswd)){
                            // Lengths 6 through 30 pass; a 5-character password such as "abc12"
                            // and a 31-character one both get the at-least-6 message.
                            if (strPasswd.length()>5 && strPasswd.length()<31){
                                sendRegistered();
                            }else {
                                ToastUtil.showToast(getContext(),"密码最少为6位，请重新输入");
                            }
                        }else {
                            ToastUtil.showToast(getContext(),"请输入密码");
                        }
                    }else {
                        ToastUtil.showToast(getContext(),"验证码为4位，请重新输入");
                    }
                }else {
                    ToastUtil.showToast(getContext(),"请输入验证码");
                }
            }else {
                ToastUtil.showToast(getContext(),"手机号码格式有误，请重新输入");
            }
        }else{
            ToastUtil.showToast(getContext(),"请输入手机号码");
        }
    }

    private void rememberPassWord(){
        SharedPreferences.Editor editor=preferences.edit();
        // An empty field is written as an empty string, and the password is stored only in the
        // form LoginFragment.encrypt returns.
        editor.putString(maccount,TextUtils.isEmpty(account.getText().toString())?"":account.getText().toString());
        editor.putString(mpassword,TextUtils.isEmpty(password.getText().toString())?"":LoginFragment.encrypt(getContext(),password.getText().toString()));
        editor.putBoolean(isremember,true);
        // commit writes synchronously, so the values are stored before the home screen is started.
        editor.commit();
    }

    /**
     * 发送验证码校验
     */
    private void sendRegistered() {
        // Reached only after register's checks, so the code has four characters and the phone
        // passed isMobile.
        RequestCodesVerify codesVerify = new RequestCodesVerify();
        codesVerify.behavior = 1;
        codesVerify.code = code.getText().toString().trim();
        codesVerify.phone = account.getText().toString().trim();
        converter.codesVerify(codesVerify, getContext(), this);
    }

    /**
     * 验证码校验成功后，发送注册
     *
     * @param token
     */
    private void sendRegister(String token) {
        // The request carries only the verification token and the password; phone and code are not
        // sent again.
        RequestRegister register = new RequestRegister();
        register.token = token;
        register.password = password.getText().toString();
        converter.register(register, getContext(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null when no SMS code was ever sent successfully.
        if (countdown != null) {
            countdown.stopTime();
        }
    }

    @Override
    public void onSuccess(Object result, Object... args) {
        // Dispatches on the reply's type; any other type is ignored, and super.onSuccess is not
        // called here.
        if (result instanceof SmsCodeInfo) {
            ToastUtil.showToast(getContext(), "获取验证码成功");
            // Attaches a countdown to the send-code view after a successful send, and keeps the
            // returned handle so onDestroy can stop it.
            countdown = Countdown.onButton(sendCode, "短信");
        } else if (result instanceof CodesVerifyInfo) {
            CodesVerifyInfo verifyInfo = (CodesVerifyInfo) result;
            ToastUtil.showToast(getContext(), "校验成功");
            // Chains straight into the register request with the token from this reply.
            sendRegister(verifyInfo.getToken());
        } else if (result instanceof RegisterInfo) {
            ToastUtil.showToast(getContext(), "注册成功");
            // Reads the current field text, so it stores what is typed in the account and password
            // fields at this moment.
            rememberPassWord();
            RegisterInfo registerInfo=(RegisterInfo)result;
            MyAppUtils.seveToken(getContext(),registerInfo.getApi_token());
            MyAppUtils.saveImToken(getContext(), registerInfo.getIm_token());
            MyAppUtils.saveImID(getContext(), registerInfo.getIm_uid());
            // Called after the IM token and IM id have been saved.
            GBLApplication.getApplication().action.doIMlogin(getActivity());
            //保存数据库
            LoginInfo loginInfo=new LoginInfo();
            // Login time in milliseconds since the epoch.
            loginInfo.setLoginTime(System.currentTimeMillis());
            loginInfo.setApi_token(registerInfo.getApi_token());
            loginInfo.setIm_token(registerInfo.getIm_token());
            loginInfo.setIm_uid(registerInfo.getIm_uid());
            DataBaseCache.getInstance(getContext()).getLoginInfoDao().insertOne(loginInfo);
            // Result code 50 is set before the home screen opens and this screen closes.
            setResult(50);
            Intent intent=new Intent(getContext(),HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
