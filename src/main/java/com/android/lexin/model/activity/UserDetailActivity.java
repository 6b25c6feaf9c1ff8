/*
 * Shows a user's profile and adapts its buttons to the GroupMemberType path passed in the extras:
 * own profile, friend, one-friend or group member. For a friend it loads fresh details from the
 * server; other paths render the bean from the extras or fetch a group member by IM uid. Every
 * network reply goes through onSuccess, which turns it into friendBean and redraws with updateUI.
 * From here the user can edit the remark through SetRemarkActivity, send a message or a friend
 * request, delete the friend after confirming, or toggle the blacklist switch.
 */
package com.android.lexin.model.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.baseInfo.FriendList;
import com.android.baseInfo.GroupMemberInfo;
import com.android.evenBusInfo.EventDeleteConversation;
import com.android.lexin.model.Conversation.ConversationTool;
import com.android.lexin.model.R;
import com.android.lexin.model.utils.GroupMemberType;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.lexin.model.utils.ToastUtil;
import com.android.lexin.model.view.SelectableRoundedImageView;
import com.android.lexin.model.view.SwitchButton;
import com.android.lexin.model.view.common.DialogWithYesOrNoUtils;
import com.android.networklibrary.HttpResult;
import com.android.persistence.DataBaseCache;
import com.torvinor.goubuli.RxDataTool;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.greenrobot.eventbus.EventBus;

public class UserDetailActivity extends BaseActivity implements SwitchButton.OnChangedListener {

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
    @BindView(R.id.contact_below)
    TextView contactBelow;
    @BindView(R.id.user_online_status)
    TextView userOnlineStatus;
    @BindView(R.id.group_info)
    LinearLayout groupInfo;
    @BindView(R.id.note_name)
    TextView noteName;
    @BindView(R.id.ac_ll_note_name)
    RelativeLayout acLlNoteName;
    @BindView(R.id.place_msg)
    TextView placeMsg;
    @BindView(R.id.ac_place)
    RelativeLayout acPlace;
    @BindView(R.id.user_detail_rsa_msg)
    TextView userDetailRsaMsg;
    @BindView(R.id.ac_ll_rsa)
    RelativeLayout acLlRsa;
    @BindView(R.id.send_msg)
    Button sendMsg;
    @BindView(R.id.delet_friend)
    Button deletFriend;
    @BindView(R.id.ac_ll_chat_button_group)
    LinearLayout acLlChatButtonGroup;
    @BindView(R.id.ac_bt_add_friend)
    Button acBtAddFriend;
    @BindView(R.id.sbtn_black)
    SwitchButton sbtnBlack;
    @BindView(R.id.layout_black)
    RelativeLayout layoutBlack;

    /**
     * Profile shown on screen. It starts as the "friend" extra and is replaced whole when
     * onSuccess receives a new bean.
     */
    private FriendList.FriendBean friendBean;
    /**
     * Value of the "type" extra, read in updateNoFriendMemberInfo; "not_in_group" triggers a
     * server lookup.
     */
    private String type;
    /**
     * Set true only on the FRIEND path. It decides whether send_msg opens a chat or the
     * friend-request screen.
     */
    private boolean isFriends = false;
    /**
     * Request code for SetRemarkActivity, matched again in onActivityResult.
     */
    private int SET_MARK = 231;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Content view and binding come before super.onCreate so base setup sees bound views; this
        // instance is also registered for EventBus events.
        setContentView(R.layout.activity_user_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        tvTitleName.setText("用户资料");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            friendBean = (FriendList.FriendBean) bundle.getSerializable("friend");
            // OWN path: delete, remark row and send button are hidden, and the shown account is
            // replaced by the local account number.
            if (bundle.getString(GroupMemberType.PATH.getValue()).equals(GroupMemberType.OWN.getValue())) {
                deletFriend.setVisibility(View.GONE);
                acLlNoteName.setVisibility(View.GONE);
                sendMsg.setVisibility(View.GONE);
                friendBean.setAccount( MyAppUtils.getAccountNum(this));

            } else if (bundle.getString(GroupMemberType.PATH.getValue()).equals(GroupMemberType.FRIEND.getValue())) {//好友
                isFriends = true;
                deletFriend.setVisibility(View.VISIBLE);
                acLlNoteName.setVisibility(View.VISIBLE);
                sendMsg.setText("发送消息");
                sbtnBlack.setOnChangedListener(this);

            } else if (bundle.getString(GroupMemberType.PATH.getValue()).equals(GroupMemberType.ONE_FRIEND.getValue())) {
                isFriends = false;
                deletFriend.setVisibility(View.VISIBLE);
                sendMsg.setText("添加通讯录");
            } else {
                //群好友信息，则判断是否本人
                if (friendBean != null && friendBean.getId().equalsIgnoreCase(MyAppUtils.getUserid(mContext))) {
                    showView(true);
                } else {
                    isFriends = false;
                    deletFriend.setVisibility(View.GONE);
                    acLlNoteName.setVisibility(View.GONE);
                    sendMsg.setText("添加通讯录");
                }
            }

            // Only the FRIEND path with a bean fetches details from the server. Every other case
            // goes through updateNoFriendMemberInfo.
            if (friendBean != null) {
                if (bundle.getString(GroupMemberType.PATH.getValue()).equals(GroupMemberType.FRIEND.getValue())) {
                    updataData();
                } else {
                    updateNoFriendMemberInfo(bundle);
                }

            } else {
                updateNoFriendMemberInfo(bundle);
            }
        }
    }

    /**
     * true hides both the delete and the send button; false shows both.
     */
    private void showView(boolean isOwn) {
        deletFriend.setVisibility(isOwn ? View.GONE : View.VISIBLE);
        sendMsg.setVisibility(isOwn ? View.GONE : View.VISIBLE);
    }

    /**
     * Copies friendBean into the views, so friendBean must be non-null. Account, location and mark
     * are written only when non-empty, so an empty value leaves the layout's default text.
     */
    private void updateUI() {
        noteName.setText(friendBean.display_name);
        contactTop.setText(friendBean.getDisplay_name());
        if (!TextUtils.isEmpty(friendBean.getAccount())) {
            contactPhone.setVisibility(View.VISIBLE);
            contactPhone.setText(getResources().getString(R.string.app_name) + "号:" + friendBean.getAccount());
            // A long press copies the account number. Returning false leaves the long click
            // unconsumed.
            contactPhone.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    MyAppUtils.copy(UserDetailActivity.this, friendBean.getAccount());
                    return false;
                }
            });
        }
        if (!TextUtils.isEmpty(friendBean.getLocation())) {
            placeMsg.setText(friendBean.getLocation());
        }
        if (!TextUtils.isEmpty(friendBean.getMark())) {
            userDetailRsaMsg.setText(friendBean.getMark());
        }
        contactBelow.setText("昵称：" + friendBean.getNickname());
        sbtnBlack.setCheck(friendBean.isBlack());
        if (!TextUtils.isEmpty(friendBean.getGender())) {
            // Gender "1" adds the man icon and "2" the woman icon after the name; any other value
            // adds no icon.
            if (friendBean.getGender().equals("1")) {
                contactTop.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_man, 0);
            } else if (friendBean.getGender().equals("2")) {
                contactTop.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_woman, 0);
            }
        }
        // Loads the portrait with Glide and shows the default avatar if loading fails.
        Glide.with(UserDetailActivity.this).load(friendBean.getPortrait())
                .apply(RequestOptions.errorOf(R.drawable.default_useravatar))
                .into(acIvUserPortrait);
    }

    public void updataData() {
        // This activity is the callback, so the reply is handled by onSuccess.
        converter.getUserDetail(this, friendBean.getId(), this);
    }

    @Override
    public void onSuccess(Object data, Object... args) {
        super.onSuccess(data, args);
        if (data != null) {
            if (data instanceof GroupMemberInfo.MembersBean) {
                // A group member reply is copied field by field into a fresh FriendBean, so any
                // field not copied here keeps the bean's default.
                GroupMemberInfo.MembersBean membersBean = (GroupMemberInfo.MembersBean) data;
                friendBean = new FriendList.FriendBean();
                friendBean.setId(membersBean.getId());
                friendBean.setIm_uid(membersBean.getIm_uid());
                friendBean.setDisplay_name(membersBean.getDisplay_name());
                friendBean.setAccount(membersBean.getAccount());
                friendBean.setPortrait(membersBean.getPortrait());
                friendBean.setLocation(membersBean.getLocation());
                friendBean.setGender(membersBean.getGender());
                friendBean.setMark(membersBean.getMark());
                friendBean.setDisplay_name(membersBean.getDisplay_name());
                friendBean.setNickname(membersBean.getNickname());
                updateUI();
            } else if (data instanceof FriendList.FriendBean) {
                friendBean = (FriendList.FriendBean) data;
                updateUI();
            }
        }
    }

    @OnClick({R.id.ibtn_go_back, R.id.ac_ll_note_name, R.id.send_msg, R.id.delet_friend, R.id.ac_ll_chat_button_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ac_ll_note_name:
                // Opens the remark editor with the bean under "info", the key SetRemarkActivity
                // reads, and waits for its result under SET_MARK.
                Intent intent = new Intent(this, SetRemarkActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", friendBean);
                intent.putExtras(bundle);
                startActivityForResult(intent, SET_MARK);
                break;
            case R.id.ibtn_go_back:
                finish();
                break;
            case R.id.send_msg:
                if (friendBean != null) {
                    if (isFriends) {
                        // If the IM uid is missing, it is taken from the local friend table by
                        // user id. If the friend is not cached there, the click does nothing.
                        if (friendBean.getIm_uid() == null) {
                            FriendList.FriendBean bean = dataBaseCache.getFriendBeanDao().getFriendById(friendBean.getId());
                            if (bean != null) {
                                friendBean.setIm_uid(bean.getIm_uid());
                            } else {
                                return;
                            }
                        }
                        ConversationTool.getInstance().onPeerClick(mContext, friendBean.getIm_uid(), friendBean.getNickname(),
                                friendBean.getPortrait(), false, 1);
                    } else {
                        // A non-friend goes to the friend-request screen with the bean under
                        // "info".
                        Bundle bundleFri = new Bundle();
                        bundleFri.putSerializable("info", friendBean);
                        ApplayFriendsInfoActivity.start(this, bundleFri);
                    }
                }
                break;
            case R.id.delet_friend:
                // The delete request is sent only after the user confirms in the dialog.
                DialogWithYesOrNoUtils.getInstance().showDialog(this, "是否要删除好友？", new DialogWithYesOrNoUtils.DialogCallBack() {
                    @Override
                    public void executeEvent() {
                        converter.deletFriend(UserDetailActivity.this, friendBean.getId(), new HttpResult() {
                            @Override
                            public void onSuccess(Object data, Object... args) {
                                // After the server deletes the friend, the top-setting entry keyed
                                // by IM uid and the cached friend are removed locally. An
                                // EventDeleteConversation carrying the IM uid as a long is posted,
                                // then the screen closes.
                                dataBaseCache.getSetBeanDao().deletTop(friendBean.getIm_uid());
                                dataBaseCache.deleteOneByLoginUserAndId(friendBean.getId());
                                EventBus.getDefault().post(new EventDeleteConversation(Long.parseLong(friendBean.getIm_uid()),1));
                                finish();
                            }

                            @Override
                            public void onError(String errorMsg, Object... args) {
                                ToastUtil.showToast(UserDetailActivity.this, errorMsg);
                            }

                            @Override
                            public void onFinish() {
                            }
                        });
                    }

                    // Required by the dialog callback interface; a yes/no confirmation has no edit
                    // or password step.
                    @Override
                    public void executeEditEvent(String text) {
                    }

                    @Override
                    public void updatePassword(String oldPassword, String newPassword) {
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the remark screen closes via its back button without setting a result,
        // so nothing changes then.
        if (data != null) {
            if (requestCode == SET_MARK) {
                // Re-reads the friend from the local database by IM uid rather than using the
                // returned "remark" extra. Only a non-empty record updates the two name views and
                // friendBean.
                FriendList.FriendBean friend = DataBaseCache.getInstance(mContext).getFriendBeanDao().getFriendByImUid(friendBean.getIm_uid());
                if(!RxDataTool.isEmpty(friend)){
                    noteName.setText(friend.display_name);
                    contactTop.setText(friend.getDisplay_name());
                    friendBean.setDisplay_name(friend.display_name);
                }
            }
        }
    }

    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtras(bundle);
        // NEW_TASK allows starting from a non-activity context. CLEAR_TOP closes any activities
        // above an existing instance in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void updateNoFriendMemberInfo(Bundle bundle) {
        type = bundle.getString("type", "");
        String imId = bundle.getString("imId");
        String groupID = bundle.getString("groupID", "");
        // "not_in_group" fetches the member by group id and IM id, and the reply comes back to
        // onSuccess as a group member. Any other type, including a missing one that defaults to
        // "", renders the bean already in friendBean.
        if (type.equals("not_in_group")) {
            converter.getGroupMemberByImUid(this, groupID, imId, this);
        } else {
            //联系人详情数据，在上面的方法已经赋值给 friendBean
            updateUI();
        }
    }

    @Override
    public void OnChanged(View v, boolean checkState) {
        switch (v.getId()){
            case R.id.sbtn_black:
                // Checked adds the user to the blacklist, unchecked removes them; replies reach
                // onSuccess.
                if(checkState){
                    converter.addBlack(this, friendBean.getId(), this);
                }else{
                    converter.removeBlack(this, friendBean.getId(), this);
                }
                break;
        }
    }
}
