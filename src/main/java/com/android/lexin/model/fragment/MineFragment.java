/*
 * Shows the signed-in user's profile header and a menu of rows. Each onResume requests the profile
 * through converter if a token is saved. onSuccess stores the account, id and portrait through
 * MyAppUtils, keeps the ProfileInfo in info and fills the header through setUi. Row clicks open
 * other fragments and pass along info or the phone number when they are loaded. onActivityResult
 * applies an edited profile returned with the result code UserCenterFragemnt.DATA.
 */
package com.android.lexin.model.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseInfo.ProfileInfo;
import com.android.lexin.model.R;
import com.android.lexin.model.utils.MyAppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class MineFragment extends BaseFragment {

    @BindView(R.id.ibtn_go_back)
    ImageButton ibtnGoBack;
    @BindView(R.id.iv_right_btn)
    ImageView ivRightBtn;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.head_title_label)
    TextView headTitleLabel;
    @BindView(R.id.head_detail_label)
    TextView headDetailLabel;
    @BindView(R.id.icon_ercode)
    ImageView iconErcode;
    @BindView(R.id.rl_userinfo)
    RelativeLayout rlUserinfo;
    @BindView(R.id.rl_ablum)
    RelativeLayout rlAblum;
    @BindView(R.id.rl_collect)
    RelativeLayout rlCollect;
    @BindView(R.id.head_image)
    ImageView headImage;
    @BindView(R.id.iv_album)
    ImageView ivAlbum;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    /**
     * Null until the first profile reply or edit result; the click handler checks it before
     * building arguments.
     */
    private ProfileInfo info;

    @Override
    protected View setContentView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_my, null);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the header is refreshed after returning from other screens.
        super.onResume();
        //判断是否登陆，有token 数据就是登陆的，更新数据
        if (!TextUtils.isEmpty(MyAppUtils.getToken(getContext()))) {
            // Without a token no request is sent and the header keeps what the layout shows.
            converter.profile(getContext(), this);
        }
    }

    private void setUi() {
        // A null or empty nickname falls back to the account; for example nickname "" and account
        // "abc" shows "abc".
        headTitleLabel.setText(TextUtils.isEmpty(info.getNickname()) ? info.getAccount() : info.getNickname());
        headDetailLabel.setText(getContext().getString(R.string.app_name) + "号：" + info.getAccount());
        // If the portrait fails to load, Glide shows default_useravatar.
        Glide.with(getContext()).load(info.getPortrait()).apply(RequestOptions.errorOf(R.drawable.default_useravatar)).into(headImage);
    }

    @OnClick({R.id.rl_title, R.id.rl_userinfo, R.id.rl_about, R.id.rl_collect, R.id.rl_setting, R.id.rl_ablum})
    public void onViewClicked(View view) {
        Bundle args;
        switch (view.getId()) {
            case R.id.rl_userinfo:
                // args is reset in each case, so a null Bundle is passed when the profile has not
                // loaded yet.
                args = null;
                if (info != null) {
                    args = new Bundle();
                    args.putSerializable("info", info);
                }
                openGroup(args, UserCenterFragemnt.class);
                break;
            case R.id.rl_about:
                openGroup(AboutFragment.class);
                break;
            case R.id.rl_collect:
                openGroup(CollectFragment.class);
                break;
            case R.id.rl_setting:
                args = null;
                if (info != null){
                    args = new Bundle();
                    // Only the phone number is passed to the settings screen.
                    args.putString("phone", info.getPhone());
                }
                openGroup(args, SeetFragment.class);
                break;
        }
    }

    @Override
    public void onSuccess(Object obj, Object... msg) {
        if (obj instanceof ProfileInfo) {
            if (obj == null) {
                return;
            }
            info = (ProfileInfo) obj;
            // Saved before setUi so other screens can read these values through MyAppUtils.
            MyAppUtils.saveAccountNum(getActivity(), info.getAccount());
            MyAppUtils.saveUserId(getActivity(), info.getId());
            MyAppUtils.saveUserPic(getActivity(), info.getPortrait());
            setUi();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, and requestCode is ignored; data must then carry a
        // ProfileInfo under "data".
        if (resultCode == UserCenterFragemnt.DATA) {
            Bundle bundle = data.getExtras();
            info = (ProfileInfo) bundle.getSerializable("data");
            // Calls isEmpty directly, so this path needs a non-null nickname, unlike setUi.
            headTitleLabel.setText(info.getNickname().isEmpty() ? info.getAccount() : info.getNickname());
            headDetailLabel.setText(getContext().getString(R.string.app_name) + "号：" + info.getAccount());
            // The portrait is reloaded only when the returned one is non-empty; otherwise the
            // current image stays.
            if (!TextUtils.isEmpty(info.getPortrait()))
                Glide.with(getContext()).load(info.getPortrait()).apply(RequestOptions.errorOf(R.drawable.default_useravatar)).into(headImage);
        }
    }

}
