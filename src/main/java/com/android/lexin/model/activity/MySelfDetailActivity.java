/*
 * Shows the signed-in user's own profile. When the base activity calls initView, it asks Converter
 * for the profile using the stored token. The reply comes back through onSuccess, and only a
 * ProfileInfo result is passed on to updateInfo, which fills the bound views. The layout is set
 * and ButterKnife binds the views before super.onCreate runs, so the view fields are already set
 * whenever the base class's creation code reaches them.
 */
package com.android.lexin.model.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.baseInfo.ProfileInfo;
import com.android.lexin.model.R;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.lexin.model.view.SelectableRoundedImageView;
import com.android.networklibrary.Converter;
import com.torvinor.goubuli.RxDataTool;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class MySelfDetailActivity extends BaseActivity{

    @BindView(R.id.ibtn_go_back)
    ImageButton ibtnGoBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.iv_right_btn)
    ImageView ivRightBtn;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ac_iv_user_portrait)
    SelectableRoundedImageView acIvUserPortrait;
    @BindView(R.id.contact_top)
    TextView contactTop;
    @BindView(R.id.contact_phone)
    TextView contactPhone;
    @BindView(R.id.place_msg)
    TextView placeMsg;
    @BindView(R.id.user_detail_rsa_msg)
    TextView user_detail_rsa_msg;
    @BindView(R.id.user_detail_sex)
    ImageView userDetailSex;
    @BindView(R.id.contact_below)
    TextView contactBelow;

    /**
     * The bundle is empty, so this screen needs no extras. FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity Context start it, and FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance in
     * the task instead of stacking another one.
     */
    public static void start(Context context){
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context,MySelfDetailActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_myself_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        tvTitleName.setText("用户详情");
        // The token is read once per initView. The profile reply is handled in onSuccess below
        // rather than returned here.
        Converter converter = new Converter(MyAppUtils.getToken(this));
        converter.profile(this,this);
    }

    @OnClick({R.id.ibtn_go_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_go_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(Object bean, Object... object) {
        super.onSuccess(bean, object);
        // A null result or any type other than ProfileInfo is ignored, so the views keep their
        // layout defaults.
        if (bean != null){
            if (bean instanceof ProfileInfo){
                updateInfo((ProfileInfo) bean);
            }
        }
    }

    private void updateInfo(ProfileInfo info){
        if (!RxDataTool.isEmpty(info)){
            String account = info.getAccount();
            if (!RxDataTool.isEmpty(account)){
                // %1s only sets a minimum width of one character, so an account such as abc
                // renders as the app name followed by 号:abc.
                contactPhone.setText(String.format(getResources().getString(R.string.app_name)+"号:%1s",account));
                // The listener is attached only when the account is non-empty, so there is never
                // an empty value to copy.
                contactPhone.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        MyAppUtils.copy(mContext,info.getAccount());
                        // Returning false leaves the long press unconsumed, so other long-click
                        // handling on the view still runs.
                        return false;
                    }
                });
            }
            String stNickname = String.format("昵称:%1s", info.getNickname());
            contactBelow.setText(stNickname);
            placeMsg.setText(info.getLocation());
            user_detail_rsa_msg.setText(info.getMark());
            contactTop.setText(info.getNickname());

            // Gender 1 shows the man icon and 2 the woman icon. An empty or any other value leaves
            // the image unchanged.
            if (!TextUtils.isEmpty(info.getGender())){
                if (info.getGender().equals("1")){
                    userDetailSex.setImageResource(R.drawable.ic_man);
                }else if (info.getGender().equals("2")){
                    userDetailSex.setImageResource(R.drawable.ic_woman);
                }
            }

            // If the portrait fails to load, Glide shows the default avatar instead.
            Glide.with(mContext).load(info.getPortrait())
                    .apply(RequestOptions.errorOf(R.drawable.default_useravatar)).into(acIvUserPortrait);

        }

    }
}
