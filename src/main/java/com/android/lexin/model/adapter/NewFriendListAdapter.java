/*
 * Fills each row of the incoming friend-request list and sends the user's agree or ignore choice
 * to the server. A click stores the row position and the requested status in fields, then calls
 * UpdateStatus with this adapter as the callback; onSuccess later reads those fields to update
 * that row's bean. When an accepted request has an empty group, it also fetches the user's
 * details. When they arrive, it opens a peer conversation seeded with a greeting and posts
 * EvenNewFriendsRes on the EventBus. Rows are redrawn from each bean's status string on
 * notifyDataSetChanged.
 */
package com.android.lexin.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.RequestModel.ReFriendStatus;
import com.android.baseInfo.FriendList;
import com.android.baseInfo.NewFriendBean;
import com.android.baseInfo.NewFriendStatus;
import com.android.evenBusInfo.EvenNewFriendsRes;
import com.android.lexin.model.Conversation.ConversationTool;
import com.android.lexin.model.R;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.lexin.model.utils.ToastUtil;
import com.android.lexin.model.view.SelectableRoundedImageView;
import com.android.networklibrary.Converter;
import com.android.networklibrary.HttpResult;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.PeerMessageDB;
import com.torvinor.bauhinia.db.message.Text;
import com.torvinor.goubuli.RxDataTool;
import com.torvinor.goubuli.model.Conversation;
import com.torvinor.goubuli.model.ConversationDB;
import com.torvinor.goubuli.model.Profile;
import com.torvinor.im.IMMessage;
import com.torvinor.im.IMService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewFriendListAdapter extends BaseAdapters<NewFriendBean.NewFriendsBean> implements HttpResult {
    /**
     * Set by a click just before the request goes out; onSuccess uses it to pick the status to
     * write, so it reflects the latest click.
     */
    private int requestedStatus = 0;// 1代表同意 2代表忽略
    /**
     * Row index of the latest click; onSuccess indexes dataSet with it, so it must still be valid
     * when the response comes back.
     */
    private int currentPosition = 0;
    private Converter converter;

    public NewFriendListAdapter(Context context, List<NewFriendBean.NewFriendsBean> friendsBeans) {
        super(context, friendsBeans);
        // Built once with the token stored for this context, and used for both the status update
        // and the user-detail request.
        converter = Converter.getInitialization(MyAppUtils.getToken(context));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its holder in the view tag, so the views are looked up only when a
        // new row is inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.rs_ada_user_ship, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final NewFriendBean.NewFriendsBean bean = getItem(position);
        holder.mName.setText(bean.getUser().getNickname());
        Glide.with(mContext)
                .load(bean.getUser().getPortrait())
                .apply(RequestOptions.errorOf(R.drawable.default_useravatar))
                .into(holder.mImageView);

        //正常步骤状态是0进行操作同意或忽略,0同意状态是1,0忽略状态是2,无论是1或2已成为好友状态是10
        holder.mMessage.setVisibility(View.VISIBLE);
        holder.mMessage.setText(bean.getMessage());
        // Listeners are set anew on every bind because a recycled row would otherwise keep the
        // position and bean of the row it showed before.
        holder.ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPosition = position;
                requestedStatus = 2;
                UpdateStatus("2", bean.getId());
            }
        });
        holder.mState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing is sent only while the request is pending (status 0); a row already
                // agreed, ignored or added does nothing on tap.
                if (Integer.parseInt(bean.getStatus()) == 0) {
                    requestedStatus = 1;
                    currentPosition = position;
                    UpdateStatus("1", bean.getId());
                }
            }
        });

        // The status string is parsed as an int, so a non-numeric value throws
        // NumberFormatException here and in the click handler.
        switch (Integer.parseInt(bean.getStatus())) {
            case 0://正常点击同意状态0
                holder.ignore.setVisibility(View.VISIBLE);
                holder.ignore.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.de_add_friend_selector));
                holder.ignore.setText(R.string.btn_ignore);

                holder.ignore.setVisibility(View.GONE);
                holder.mState.setText(R.string.agree);
                holder.mState.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.de_add_friend_selector));
                break;
            case 1://已同意状态1
                holder.ignore.setVisibility(View.GONE);
                holder.mState.setText(R.string.has_agree);
                holder.mState.setBackgroundDrawable(null);
                break;
            case 2://已忽略状态2
                holder.ignore.setVisibility(View.GONE);
                holder.mState.setText(R.string.ignore);
                holder.mState.setBackgroundDrawable(null);
                break;
            case 10://已添加好友状态10
                holder.ignore.setVisibility(View.GONE);
                holder.mState.setText(R.string.added);
                holder.mState.setBackgroundDrawable(null);
                break;

        }
        return convertView;
    }

    @Override
    public void onSuccess(Object object, Object... objects) {
        // Any other result object is ignored and the list is not redrawn.
        if (object instanceof NewFriendStatus) {
            NewFriendStatus response = (NewFriendStatus) object;
            final NewFriendBean.NewFriendsBean friendsBean = dataSet.get(currentPosition);
            if (response != null) {
                if (requestedStatus == 2) {
                    friendsBean.setStatus("2");
                } else if (requestedStatus == 1) {
                    friendsBean.setStatus("1");
                    // Only a request whose group RxDataTool reports as empty gets the follow-up
                    // detail lookup by user id, which leads to the new chat.
                    if (RxDataTool.isEmpty(friendsBean.getGroup())) {
                        converter.getUserDetail(mContext, String.valueOf(friendsBean.getUser().getId()), new HttpResult() {
                            @Override
                            public void onSuccess(Object object, Object... objects) {
                                if (object != null && object instanceof FriendList.FriendBean) {
                                    addPeerConversation(object);
                                    ToastUtil.showToast(mContext, "添加成功");
                                }
                                // The event is posted whether or not the detail came back as a
                                // FriendBean, so listeners refresh even when no conversation was
                                // added.
                                EventBus.getDefault().post(new EvenNewFriendsRes());
                            }

                            @Override
                            public void onError(String msg, Object... objects) {
                                ToastUtil.showToast(mContext, "添加失败");
                            }

                            @Override
                            public void onFinish() {

                            }
                        });
                    }
                }
            }
            // Redraws all rows so the changed status string selects the matching case in getView.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String msg, Object... objects) {
        ToastUtil.showToast(mContext, msg);
    }

    @Override
    public void onFinish() {

    }

    /**
     * Sends the new status for the given request id, and the result comes back to this adapter's
     * onSuccess or onError. Callers therefore set currentPosition and requestedStatus before
     * calling.
     */
    public void UpdateStatus(String Status, String newFriendId) {
        ReFriendStatus re = new ReFriendStatus();
        re.setStatus(Status);
        converter.updateNewFriendsStatus(mContext, re, newFriendId, this);
    }

    public static
    class ViewHolder {
        @BindView(R.id.ship_ignore)
        TextView ignore;
        @BindView(R.id.new_header)
        SelectableRoundedImageView mImageView;
        @BindView(R.id.ship_name)
        TextView mName;
        @BindView(R.id.ship_state)
        TextView mState;
        @BindView(R.id.ship_message)
        TextView mMessage;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void addPeerConversation(Object object) {
        FriendList.FriendBean friendBean = (FriendList.FriendBean) object;
        if (!RxDataTool.isEmpty(friendBean)) {
            // The IM id is held as a string and parsed as a long, so a non-numeric value throws
            // before anything is stored or sent.
            long im_uid = Long.parseLong(friendBean.getIm_uid());
            ConversationTool.getInstance().onPeerClick(getContext(), friendBean.getIm_uid(), friendBean.getNickname(), friendBean.getPortrait(), false, 1);
            //插入一条提示消息
            IMessage iMessage = new IMessage();
            // The greeting is first stored locally as sent from the current user to the new
            // friend.
            iMessage.sender = Profile.getInstance().uid;
            iMessage.receiver = im_uid;
            iMessage.timestamp = now();
            iMessage.setContent(Text.newText("已成为好友,开始聊天吧"));
            PeerMessageDB.getInstance().insertMessage(iMessage, im_uid);
            //把提示消息发送给对方
            IMMessage msg = new IMMessage();
            // The outgoing IMMessage copies sender, receiver, local id and raw content from the
            // stored message, so both sides hold the same text.
            msg.sender = iMessage.sender;
            msg.receiver = iMessage.receiver;
            msg.msgLocalID = iMessage.msgLocalID;
            msg.content = iMessage.content.getRaw();
            IMService im = IMService.getInstance();
            im.sendPeerMessage(msg);
            //显示在会话列表中
            Conversation conversation = new Conversation();
            // Type 1 with cid set to the peer's IM id lists the chat in the conversation list,
            // with the greeting as its message.
            conversation.message = iMessage;
            conversation.type = 1;
            conversation.cid = iMessage.receiver;
            ConversationDB.getInstance().addConversation(conversation);
        }
    }

    /**
     * Current time in whole seconds since the epoch, e.g. 1,500,000,000,123 ms becomes
     * 1,500,000,000; the int cast wraps once the seconds pass 2,147,483,647.
     */
    public static int now() {
        Date date = new Date();
        long t = date.getTime();
        return (int) (t / 1000);
    }
}
