/*
 * Login screen. initView restores the saved account and, if remember was chosen, the saved
 * password. The login button checks the input and sends a RequestLogin through converter. On
 * success the fragment saves preferences, tokens and the LoginInfo, then moves to HomeActivity.
 * Remembered passwords are kept only as AES-GCM ciphertext: encrypt and decrypt share the key from
 * passwordKey, which creates and stores a random 256-bit key the first time it is needed. The
 * "login" preferences hold account, password and the remember flag, and "login_key" holds the key.
 */
package com.android.lexin.model.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.RequestModel.RequestLogin;
import com.android.baseInfo.LoginInfo;
import com.android.lexin.model.R;
import com.android.lexin.model.activity.HomeActivity;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.lexin.model.utils.ToastUtil;
import com.android.lexin.model.view.ClearableEditTextWithIcon;
import com.android.persistence.DataBaseCache;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class LoginFragment extends BaseFragment{

    /**
     * Public name of the preferences file; with the "_key" suffix it also names the file that
     * holds the key.
     */
    public static final String LOGIN = "login";
    /**
     * Preference keys used by initView and rememberPassWord.
     */
    private final String account = "account";
    private final String password = "password";
    private final String isremember = "isremember";

    @BindView(R.id.remember_password_check_box)
    CheckBox rememberPasswordCheckBox;
    @BindView(R.id.edit_login_account)
    ClearableEditTextWithIcon accountEditText;
    @BindView(R.id.edit_login_password)
    ClearableEditTextWithIcon passwordEditText;
    @BindView(R.id.tv_title_name)
    TextView title;

    private SharedPreferences preferences;

    @Override
    protected View setContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_login, null);
    }

    @Override
    public void initView() {

        super.initView();

        // preferences is set here and used later by rememberPassWord, which runs only from
        // onSuccess.
        preferences = getContext().getSharedPreferences(LOGIN, Context.MODE_PRIVATE);
        title.setText("登录");
        String accountNumber = preferences.getString(account, "");
        String passworNumber = preferences.getString(password, "");
        boolean isRemember = preferences.getBoolean(isremember, false);

        // The account is restored whether or not remember was chosen, because rememberPassWord
        // saves it in both branches.
        accountEditText.setText(accountNumber);
        if (isRemember) {
            rememberPasswordCheckBox.setChecked(isRemember);
            // decrypt returns "" when the value cannot be opened, so the field is simply left
            // empty.
            passwordEditText.setText(decrypt(getContext(), passworNumber));
        }
    }

    /**
     * 是否记住密码
     */
    private void rememberPassWord() {
        boolean remember = rememberPasswordCheckBox.isChecked();
        SharedPreferences.Editor editor = preferences.edit();
        if (remember) {
            editor.putString(account, TextUtils.isEmpty(accountEditText.getText().toString()) ? "" : accountEditText.getText().toString());
            // Only a non-empty password is encrypted; if encryption fails, "" is stored as well.
            editor.putString(password, TextUtils.isEmpty(passwordEditText.getText().toString()) ? "" : encrypt(getContext(), passwordEditText.getText().toString()));
            editor.putBoolean(isremember, remember);
        } else {
            editor.putString(account, TextUtils.isEmpty(accountEditText.getText().toString()) ? "" : accountEditText.getText().toString());
            // Unchecking remember wipes the stored password but keeps the account.
            editor.putString(password, "");
            editor.putBoolean(isremember, remember);
        }
        // commit writes synchronously, so the preferences are on disk before HomeActivity starts.
        editor.commit();
    }

    /**
     * 记住的密码只以 AES/GCM 密文保存（Base64 的 IV + 密文），随机密钥单独存在另一个私有文件里（注册页也用）
     */
    private static SecretKeySpec passwordKey(Context context) throws Exception {
        SharedPreferences keys = context.getSharedPreferences(LOGIN + "_key", Context.MODE_PRIVATE);
        String key = keys.getString("key", null);
        // After the first call the stored key is reused. If that file is cleared, a new key is
        // made and passwords saved under the old key decrypt to "".
        if (key == null) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            // 256 bits is 32 bytes, which Base64 with NO_WRAP turns into 44 characters.
            generator.init(256);
            key = Base64.encodeToString(generator.generateKey().getEncoded(), Base64.NO_WRAP);
            keys.edit().putString("key", key).commit();
        }
        return new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES");
    }

    static String encrypt(Context context, String plain) {
        try {
            // A fresh 12-byte IV for every call, so the same password gives different output each
            // time.
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // With a 128-bit tag, doFinal appends 16 tag bytes to the ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, passwordKey(context), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(plain.getBytes("UTF-8"));
            // The layout is IV, then ciphertext, then tag. For example "abc123" gives 6+16=22
            // sealed bytes, 34 bytes in total and 48 Base64 characters.
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /** 解不开（空值、旧的明文、密钥已丢）时返回空串，用户重新输入密码 */
    static String decrypt(Context context, String stored) {
        try {
            byte[] in = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Takes the first 12 bytes as the IV; this must match the IV length used in encrypt.
            cipher.init(Cipher.DECRYPT_MODE, passwordKey(context), new GCMParameterSpec(128, in, 0, 12));
            // doFinal checks the tag, so altered data or a wrong key throws and ends in the catch.
            return new String(cipher.doFinal(in, 12, in.length - 12), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    @OnClick({R.id.ibtn_go_back, R.id.register_login_tip, R.id.tv_forget_passwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_go_back:
                getActivity().finish();
                break;
            case R.id.register_login_tip:
                String strPhone = accountEditText.getText().toString();
                String strPasswd = passwordEditText.getText().toString();
                if (TextUtils.isEmpty(strPhone)) {
                    ToastUtil.showToast(getContext(), "请输入账号");
                } else if (TextUtils.isEmpty(strPasswd)) {
                    ToastUtil.showToast(getContext(), "请输入密码");
                }else if (strPasswd.length()<6||strPasswd.length()>30){
                    ToastUtil.showToast(getContext(),"密码最少为6位，请重新输入");
                } else {
                    SendLogin(strPhone, strPasswd);
                }
                break;
            case R.id.tv_forget_passwd:
                openGroup(RetrievePasswordFragment.class);
                break;

        }
    }

    private void SendLogin(String phone, String password) {
        RequestLogin login = new RequestLogin();
        login.username = phone;
        login.password = password;
        // The reply comes back through onSuccess.
        converter.login(login, getContext(), this);
    }

    @Override
    public void onSuccess(Object obj, Object... msg) {
        if (obj instanceof LoginInfo) {
            // Credentials are saved only after a successful login, so a failed attempt leaves the
            // stored values unchanged.
            rememberPassWord();
            LoginInfo logInfo = (LoginInfo) obj;
            // The login time is stamped before the insert so the stored record includes it.
            logInfo.setLoginTime(System.currentTimeMillis());
            MyAppUtils.seveToken(getContext(), logInfo.getApi_token());
            MyAppUtils.saveImToken(getContext(), logInfo.getIm_token());
            MyAppUtils.saveImID(getContext(), logInfo.getIm_uid());
            DataBaseCache.getInstance(getContext()).getLoginInfoDao().insertOne(logInfo);
            ToastUtil.showToast(getContext(), "登录成功");
            setResult(50);
            Intent intent = new Intent(getContext(), HomeActivity.class);
            // If HomeActivity is already in the task, the activities above it are removed and the
            // existing instance gets the intent instead of a new one being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }
}
