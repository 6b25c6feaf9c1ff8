/*
 * Lets the user edit the remark (display name) for one friend and send it to the server. initView
 * pre-fills the edit box from the friend bean passed under "info". The confirm button calls
 * remarkMsg, which posts the text with the friend's id. The reply arrives in onSuccess, which
 * returns the same text to the caller as a result and closes the screen.
 */
package com.android.lexin.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.RequestModel.ReqSetMark;
import com.android.baseInfo.FriendList;
import com.android.baseInfo.RemarkBean;
import com.android.lexin.model.R;
import com.android.lexin.model.view.ClearableEditTextWithIcon;
import com.android.lexin.model.view.text.MyTextWatcher;
import com.torvinor.goubuli.RxDataTool;

public class SetRemarkActivity extends BaseActivity {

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
    @BindView(R.id.remark_msg)
    ClearableEditTextWithIcon remarkMsg;

    /**
     * Friend whose remark is being edited, read from the "info" extra in initView; its id is sent
     * with the request.
     */
    private FriendList.FriendBean userinfo;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate, so the bound fields already
        // exist when base-class setup runs.
        setContentView(R.layout.activity_set_remark);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        tvTitleName.setText("设置备注");
        tvRightBtn.setText("确定");
        tvRightBtn.setVisibility(View.VISIBLE);
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            // The remark box starts with the current display name, so confirming without edits
            // resends the same name.
            userinfo = (FriendList.FriendBean) bundle.getSerializable("info");
            remarkMsg.setText(userinfo.display_name);
        }
        remarkMsg.addTextChangedListener(new MyTextWatcher(mContext, remarkMsg));
    }

    @OnClick({R.id.ibtn_go_back, R.id.tv_right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_go_back:
                finish();
                break;
            case R.id.tv_right_btn:
                remarkMsg();
                break;

        }
    }



    /**
     * Passes this activity as the callback, so the server reply is delivered to onSuccess below.
     */
    public void remarkMsg() {
        ReqSetMark request = new ReqSetMark();
        request.setDisplay_name(RxDataTool.getEdtext(remarkMsg));
        converter.modifyFriendsRemarks(SetRemarkActivity.this, request, userinfo.getId(), this);
    }

    @Override
    public void onSuccess(Object data, Object... args) {
        super.onSuccess(data);
        // Only a RemarkBean reply closes the screen; the text is re-read from the edit box and
        // returned under "remark" with RESULT_OK.
        if (data instanceof RemarkBean) {
            Intent intent =new Intent(this, UserDetailActivity.class);
            intent.putExtra("remark",RxDataTool.getEdtext(remarkMsg));
            setResult(RESULT_OK,intent);
            finish();
        }
    }

}
