/*
 * Shows the chat-details screen for one friend, passed as a FriendBean under the extra key info.
 * initView shows the friend's name and avatar. It loads the cached friend row by im uid to set the
 * do-not-disturb switch, and sets the pin switch from MyAppUtils.isCheck. Turning do-not-disturb
 * on or off sends a request through converter. On a RemarkBean reply, onSuccess flips the cached
 * flag and saves it. Taps open the friend's profile, a contact picker, message search, or a
 * confirmed clearing of the chat history, which is announced on EventBus.
 */
package com.android.lexin.model.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.RequestModel.ReqSetMark;
import com.android.baseInfo.ContactModel;
import com.android.baseInfo.FriendList;
import com.android.baseInfo.RemarkBean;
import com.android.evenBusInfo.EventClearConversationHistory;
import com.android.lexin.model.R;
import com.android.lexin.model.activity.contact.ContactActivity;
import com.android.lexin.model.utils.GroupMemberType;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.lexin.model.utils.SearchType;
import com.android.lexin.model.utils.ToastUtil;
import com.android.lexin.model.view.SelectableRoundedImageView;
import com.android.lexin.model.view.common.DialogWithYesOrNoUtils;
import com.android.lexin.model.view.switchbutton.SwitchButton;
import com.android.networklibrary.HttpResult;
import com.android.persistence.DataBaseCache;
import com.torvinor.bauhinia.db.PeerMessageDB;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天详情主界面
 */

public class PrivateDetailActivity extends BaseActivity implements HttpResult {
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
    @BindView(R.id.friend_header)
    SelectableRoundedImageView friendHeader;
    @BindView(R.id.add_group)
    ImageView addGroup;
    @BindView(R.id.mTv_name)
    TextView mTvName;
    @BindView(R.id.ac_ll_search_messages)
    LinearLayout acLlSearchMessages;
    @BindView(R.id.clean_friend)
    LinearLayout cleanFriend;
    @BindView(R.id.sw_freind_top)
    SwitchButton swFreindTop;
    @BindView(R.id.sw_friend_notfaction)
    SwitchButton swFriendNotfaction;

    /**
     * Comes from the intent extras. If it is null, initView returns before either switch listener
     * is attached.
     */
    private FriendList.FriendBean userinfo;
    /**
     * The cached database row for the friend. The do-not-disturb switch is read from it, and
     * onSuccess flips and saves it.
     */
    private FriendList.FriendBean friendBean;

    /**
     * A null bundle is allowed. The screen then opens with no friend and add_group made
     * unclickable.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PrivateDetailActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.fr_friend_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        tvTitleName.setText("聊天详情");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userinfo = (FriendList.FriendBean) bundle.getSerializable("info");
            // Both a missing extras bundle and a missing info entry end at the same early return,
            // with add_group disabled.
            if (userinfo == null) {
                addGroup.setClickable(false);
                return;
            }
            if (userinfo != null) {
                // The name falls back from display name to app name plus 号 plus account. With
                // neither, the view is made INVISIBLE, so it keeps its layout space.
                if (!TextUtils.isEmpty(userinfo.getDisplay_name())) {
                    mTvName.setText(userinfo.getDisplay_name());
                } else if (!TextUtils.isEmpty(userinfo.getAccount())) {
                    mTvName.setText(getResources().getString(R.string.app_name) + "号:" + userinfo.getAccount());
                } else {
                    mTvName.setVisibility(View.INVISIBLE);
                }
                Glide.with(this).load(userinfo.getPortrait()).apply(RequestOptions.errorOf(R.drawable.default_useravatar)).into(friendHeader);
            }
        }
        // Without extras there is no friend to show
        if (userinfo == null) {
            addGroup.setClickable(false);
            return;
        }

        if (!TextUtils.isEmpty(userinfo.getIm_uid())) {
            friendBean = dataBaseCache.getFriendBeanDao().getFriendByImUid(userinfo.getIm_uid());
            if (friendBean != null) {
                // A cached value of 1 means do-not-disturb is on. Without a cached row, the switch
                // keeps its layout default.
                if (friendBean.getDont_disturb().equals("1")) {
                    swFriendNotfaction.setChecked(true);
                } else {
                    swFriendNotfaction.setChecked(false);
                }
            }
        }
        // Both switches get their starting state before any listener is attached, so setting them
        // here neither calls setTopChange nor sends a do-not-disturb request.
        swFreindTop.setChecked(MyAppUtils.isCheck(this, userinfo.getIm_uid()));
        swFreindTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                new MyAppUtils().setTopChange(PrivateDetailActivity.this, isChecked, "1", userinfo.getIm_uid());
            }
        });

        swFriendNotfaction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String mIsFree;
                // Checked is sent as 1 and unchecked as 0, matching the values read from the cache
                // above.
                if (isChecked) {
                    mIsFree = "1";
                } else {
                    mIsFree = "0";
                }
                newsFree(mIsFree);
            }
        });
    }

    /**
     * 好友免打扰设置
     */
    public void newsFree(String free) {
        // The request is keyed by the friend's id, not its im uid. The reply comes back to
        // onSuccess because this activity is passed as the HttpResult.
        ReqSetMark setMark = new ReqSetMark();
        setMark.setDont_disturb(free);
        converter.myFriendNodisturb(this, setMark, userinfo.getId(), this);
    }

    @Override
    public void onSuccess(Object bean, Object... object) {
        super.onSuccess(bean, object);
        // The cached flag is flipped rather than set to the value that was sent, so it stays
        // correct only if each success matches one toggle. For example, cached 0, switch on,
        // request 1, success leaves the cache at 1.
        if (bean instanceof RemarkBean) {
            ToastUtil.showToast(this, "设置成功");

            RemarkBean remarkBean = (RemarkBean) bean;
            // Without a cached friend there is nothing to flip.
            if (remarkBean != null && friendBean != null) {
                if (friendBean.getDont_disturb().equals("1")) {
                    friendBean.setDont_disturb("0");
                } else {
                    friendBean.setDont_disturb("1");
                }
                DataBaseCache.getInstance(this).getFriendBeanDao().updateOne(friendBean);
            }
        }

    }

    @OnClick({R.id.ibtn_go_back, R.id.friend_header, R.id.add_group, R.id.ac_ll_search_messages, R.id.clean_friend, R.id.ll_complaint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_go_back:
                finish();
                break;
            case R.id.friend_header:
                Bundle bundles = new Bundle();
                if (friendBean != null) {
                    // Status 10 selects the FRIEND path and any other status selects ONE_FRIEND.
                    // Without a cached row, the tap does nothing.
                    if ("10".equals(friendBean.getStatus())) {
                        bundles.putString(GroupMemberType.PATH.getValue(), GroupMemberType.FRIEND.getValue());
                    } else {
                        bundles.putString(GroupMemberType.PATH.getValue(), GroupMemberType.ONE_FRIEND.getValue());
                    }
                    bundles.putSerializable("friend", friendBean);
                    UserDetailActivity.start(this, bundles);
                }
                break;
            case R.id.add_group:
                // The picker receives every friend of the signed-in user, plus type 0 and a title,
                // bundled in a ContactModel.
                List<FriendList.FriendBean> listFriend = DataBaseCache.getInstance(mContext).getFriendsByLoginUser();
                ContactModel contactModel = new ContactModel();
                contactModel.setFriendData(listFriend);
                startActivity(new Intent(mContext, ContactActivity.class).putExtra("type", 0).putExtra("title", "选择联系人").putExtra("data", contactModel));
                break;
            case R.id.ac_ll_search_messages:
                // Without a friend there is no conversation to search or clear.
                if (userinfo == null) {
                    break;
                }
                // The search is scoped to this private chat by its im uid.
                Bundle bundle = new Bundle();
                bundle.putString("type", SearchType.PRIVATE.getValue());
                bundle.putString("id", userinfo.getIm_uid());
                GroupDetailSearchActivity.start(this, bundle);
                break;
            case R.id.clean_friend:
                if (userinfo == null) {
                    break;
                }
                DialogWithYesOrNoUtils.getInstance().showDialog(this, "是否要删除聊天记录?", new DialogWithYesOrNoUtils.DialogCallBack() {
                    @Override
                    public void executeEvent() {
                        // The im uid is parsed as a long, both for the local delete and for the
                        // event. Subscribers to EventClearConversationHistory can then drop that
                        // conversation's shown messages.
                        PeerMessageDB db = PeerMessageDB.getInstance();
                        db.clearCoversation(Long.parseLong(userinfo.getIm_uid()));
                        EventBus.getDefault().post(new EventClearConversationHistory(Long.parseLong(userinfo.getIm_uid())));
                    }

                    // This dialog is only a yes/no confirmation, so the edit and password
                    // callbacks are left empty.
                    @Override
                    public void executeEditEvent(String editText) {

                    }

                    @Override
                    public void updatePassword(String oldPassword, String newPassword) {

                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
