/*
 * Edits one profile field, chosen by the "key" argument as NAME, ACCOUNT, MARK or SEX, and shows
 * only the input for that field. Saving validates the input and sends a profile change with just
 * that field set. On success it passes the new value back through setResult, using the edit type
 * as the code, and then leaves the screen. UserCenterFragemnt reads that result in
 * onBaseFragmentResult.
 */
package com.android.lexin.model.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.RequestModel.RequestChangeProfile;
import com.android.baseInfo.ChangeProfileInfo;
import com.android.lexin.model.GBLApplication;
import com.android.lexin.model.R;
import com.android.lexin.model.utils.ToastUtil;
import com.android.lexin.model.view.ClearableEditTextWithIcon;
import com.android.lexin.model.view.text.MyBulletinTextWatcher;
import com.android.lexin.model.view.text.MyTextWatcher;
import com.torvinor.goubuli.RxDataTool;

/**
 *
 * 修改个人信息内容
 */
public class UserProfileEditFragment extends BaseFragment {
    @BindView(R.id.ibtn_go_back)
    ImageButton ibtnGoBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.iv_right_btn)
    ImageView ivRightBtn;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.et_suggest)
    EditText etSuggest;
    @BindView(R.id.tv_suggest_number)
    TextView tvSuggestNumber;
    @BindView(R.id.rl_signature)
    RelativeLayout rlSignature;
    @BindView(R.id.tv_show_txt)
    TextView tvShowTxt;
    @BindView(R.id.s_male)
    RadioButton sMale;
    @BindView(R.id.s_female)
    RadioButton sFemale;
    @BindView(R.id.s_other)
    RadioButton sOther;
    @BindView(R.id.ll_sexContent)
    RadioGroup llSexContent;
    @BindView(R.id.edittext)
    ClearableEditTextWithIcon edittext;
    @BindView(R.id.account)
    ClearableEditTextWithIcon account;
    /**
     * Bound in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Edit type taken from the arguments. Without arguments it stays 0, so no input is shown and
     * seve returns without sending.
     */
    private int type;
    public static final int NAME = 10;
    public static final int ACCOUNT = 11;
    public static final int IMAGE = 12;
    public static final int MARK = 13;
    public static final int SEX = 14;

    @Override
    protected View setContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.user_profile_edittext_layout, null);
    }

    @Override
    public void initView() {
        super.initView();
        Bundle bundle = getArguments();
        if (bundle != null)
            type = bundle.getInt("key");
        // The save button appears for any non-zero type.
        if (type != 0) {
            tvRightBtn.setText("保存");
            tvRightBtn.setVisibility(View.VISIBLE);
        }
        switch (type) {
            case NAME:
                edittext.addTextChangedListener(new MyTextWatcher(getActivity(), edittext));
                tvTitleName.setText("修改昵称");
                edittext.setVisibility(View.VISIBLE);
                // bundle is non-null here, since a non-zero type can only have come from it.
                edittext.setText(bundle.getString("name", ""));
                break;
            case ACCOUNT:
                tvTitleName.setText("修改" + getContext().getString(R.string.app_name) + "号");
                account.setVisibility(View.VISIBLE);
                account.setText(bundle.getString("account", ""));
                tvShowTxt.setVisibility(View.VISIBLE);
                break;
            case MARK:
                tvTitleName.setText("修改个性签名");
                rlSignature.setVisibility(View.VISIBLE);
                etSuggest.addTextChangedListener(new MyBulletinTextWatcher(getActivity(), etSuggest, tvSuggestNumber, 24));
                etSuggest.setText(bundle.getString("remark", ""));
                break;
            case SEX:
                // No radio button starts checked, so currentSex stays null until the user picks
                // one; save sends nothing before that.
                getSexKey();
                tvTitleName.setText("修改性别");
                llSexContent.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Save checks the input for the current type before calling seve. The nickname must be
     * non-empty, the account must be 6 to 9 digits, and a gender must be chosen. The signature is
     * sent even when it is empty.
     */
    @OnClick({R.id.ibtn_go_back, R.id.tv_right_btn})
    public void onViewClicked(View view) {
        String content;
        switch (view.getId()) {
            case R.id.ibtn_go_back:
                onBackStack();
                break;
            case R.id.tv_right_btn:
                switch (type) {
                    case NAME:
                        content = edittext.getText().toString();
                        if (TextUtils.isEmpty(content)) {
                            ToastUtil.showToast(getContext(), "请输入昵称");
                        } else {
                            seve(content);
                        }
                        break;
                    case ACCOUNT:
                        content = account.getText().toString();
                        if (TextUtils.isEmpty(content)) {
                            ToastUtil.showToast(getContext(), "请输入" + getContext().getString(R.string.app_name) + "号");
                        } else if (content.length() < 6 || content.length() > 9 || !TextUtils.isDigitsOnly(content)) {
                            ToastUtil.showToast(getContext(), getContext().getString(R.string.app_name) + "号为6-9位数字，请重新输入");
                        } else {
                            seve(content);
                        }

                        break;
                    case MARK:
                        seve(RxDataTool.getEdtext(etSuggest));
                        break;
                    case SEX:
                        if (TextUtils.isEmpty(currentSex)) {
                            ToastUtil.showToast(getContext(), "请选择性别");
                        } else {
                            seve(currentSex);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Puts content into the one RequestChangeProfile field that matches type; an unknown type
     * returns before anything is sent. hintKbTwo is called with the activity before the request
     * goes out.
     */
    private void seve(String content) {
        RequestChangeProfile changeProfile = new RequestChangeProfile();
        switch (type) {
            case NAME:
                changeProfile.nickname = content;
                break;
            case ACCOUNT:
                changeProfile.account = content;
                break;
            case MARK:
                changeProfile.mark = content;
                break;
            case SEX:
                changeProfile.gender = content;
                break;
            default:
                return;
        }

        GBLApplication.getApplication().action.hintKbTwo(getActivity());
        converter.changeProfile(changeProfile, getContext(), this);
    }

    /**
     * The value returned is re-read from the input widget, or derived from currentSex for gender,
     * instead of being taken from the request, and it goes under "data". For gender the code also
     * goes under "code". These keys match what onBaseFragmentResult in UserCenterFragemnt reads.
     */
    @Override
    public void onSuccess(Object o, Object... objects) {
        if (o instanceof ChangeProfileInfo) {
            ToastUtil.showToast(getContext(), "保存成功");
            Bundle bundle = new Bundle();
            switch (type) {
                case NAME:
                    bundle.putString("data", RxDataTool.getEdtext(edittext));
                    break;
                case ACCOUNT:
                    bundle.putString("data", RxDataTool.getEdtext(account));
                    break;
                case MARK:
                    bundle.putString("data", RxDataTool.getEdtext(etSuggest));
                    break;
                case SEX:
                    String sexName = null;
                    // Codes map to the same labels that setUI in UserCenterFragemnt shows.
                    if ("0".equals(currentSex)) {
                        sexName = "其它";

                    } else if ("1".equals(currentSex)) {
                        sexName = "男";

                    } else if ("2".equals(currentSex)) {
                        sexName = "女";
                    }
                    bundle.putString("data", sexName);
                    bundle.putString("code", currentSex);
                    break;
            }
            setResult(type, bundle);
            onBackStack();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Binds the @BindView fields to the base view and keeps the Unbinder for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private String currentSex;

    /**
     * Maps the checked radio button to the gender code sent on save: male is "1", female is "2"
     * and other is "0".
     */
    public void getSexKey() {
        llSexContent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id) {
                    case R.id.s_male:
                        currentSex = "1";
                        break;
                    case R.id.s_female:
                        currentSex = "2";
                        break;
                    case R.id.s_other:
                        currentSex = "0";
                        break;
                }
            }
        });
    }

}
