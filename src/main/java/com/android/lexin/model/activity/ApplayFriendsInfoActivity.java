/*
 * Screen for sending a friend request with a short message. start launches it with a Bundle whose
 * "info" entry is a FriendList.FriendBean, and initView takes the friend id from that bean. The
 * send button calls invite, which passes the typed message and the id to converter.addFriends with
 * this activity as the callback. onSuccess then shows a toast and closes the screen when the
 * result is a BaseModel.
 */
package com.android.lexin.model.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.RequestModel.RequestAddFriend;
import com.android.baseInfo.BaseModel;
import com.android.baseInfo.FriendList;
import com.android.lexin.model.R;
import com.android.lexin.model.utils.ToastUtil;
import com.android.lexin.model.view.text.MyTextWatcher;
import com.torvinor.goubuli.RxDataTool;

public class ApplayFriendsInfoActivity extends BaseActivity{
    @BindView(R.id.applay_msg)
    EditText editText;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    private FriendList.FriendBean friendBean;
    private String friendId;
/**
 * NEW_TASK allows launching from a non-Activity Context. CLEAR_TOP closes any activities stacked
 * above an existing instance of this screen in the task.
 */
public static void start(Context context, Bundle bundle){
    Intent intent = new Intent(context, ApplayFriendsInfoActivity.class);
    intent.putExtras(bundle);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    context.startActivity(intent);
}
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_friend_applay_page);
        // Binds the views before super.onCreate, so the base class already sees bound fields when
        // it creates the screen.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        super.initView();
        tvRightBtn.setVisibility(View.VISIBLE);
        tvRightBtn.setText("发送");
        tvTitleName.setText("验证申请");
        editText.addTextChangedListener(new MyTextWatcher(mContext, editText));
        if (getIntent()!=null){
            // Requires extras holding a serializable FriendBean under "info"; the calls below
            // dereference both directly.
            friendBean=(FriendList.FriendBean) getIntent().getExtras().getSerializable("info");
            friendId=friendBean.getId();
        }
    }

    @OnClick({R.id.ibtn_go_back, R.id.tv_right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_go_back:
                finish();
                break;
            case R.id.tv_right_btn:
               invite();
                break;
        }
    }

    @Override
    public void onSuccess(Object result, Object... objects) {
        super.onSuccess(result, objects);
        if (result instanceof BaseModel){
            ToastUtil.showToast(this,"消息发送成功");
            finish();
        }
    }

    public void invite(){
        RequestAddFriend requestAddFriendsMessage=new RequestAddFriend();
        // The request message is whatever the edit text holds when the user presses send.
        requestAddFriendsMessage.setMessage(RxDataTool.getEdtext(editText));
        requestAddFriendsMessage.setFriend_id(friendId);
        converter.addFriends(this,requestAddFriendsMessage,this);

    }
}
