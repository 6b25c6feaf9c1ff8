/*
 * Lets the user forward one chat message to a friend or group picked from a list. initView reads
 * the message and the current chat id from the Intent. It then loads the login user's groups and
 * friends from the local database cache on a background thread, and signals a Handler so that
 * setData builds the list. Tapping a row opens a ForwardDialog. Confirming the dialog rebuilds the
 * message content through newUUid and hands the chosen row to sendMessage. sendMessage sends
 * through IMService, stores the message and conversation locally, and posts an event when the
 * target is the chat that is already open.
 */
package com.android.lexin.model.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baseInfo.AllContactInfo;
import com.android.baseInfo.FriendList;
import com.android.baseInfo.GroupList;
import com.android.lexin.model.Interface.AdapterInterface;
import com.android.lexin.model.Interface.BaseInterface;
import com.android.lexin.model.R;
import com.android.lexin.model.activity.view.ForwardDialog;
import com.android.lexin.model.adapter.BaseRecyclerAdapter;
import com.android.lexin.model.adapter.recycViewHolder.AllContactsRecyclerHolder;
import com.android.lexin.model.adapter.recycViewHolder.BaseRecyclerViewHolder;
import com.android.lexin.model.fragment.ConversationFragment;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.lexin.model.utils.ToastUtil;
import com.android.lexin.model.utils.event.EveForwardInfo;
import com.android.persistence.DataBaseCache;
import com.torvinor.bauhinia.db.GroupMessageDB;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.PeerMessageDB;
import com.torvinor.bauhinia.db.message.Image;
import com.torvinor.bauhinia.db.message.Text;
import com.torvinor.goubuli.model.Conversation;
import com.torvinor.goubuli.model.ConversationDB;
import com.torvinor.im.IMMessage;
import com.torvinor.im.IMService;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class AllContactsActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title_name)
    TextView titleName;
    /**
     * Filled by the loader thread in initView and read by setData only after the Handler has been
     * signalled.
     */
    private List<FriendList.FriendBean> friendBeans;
    private List<GroupList.GroupsBean> groupsBeans;
    /**
     * Created with no Looper argument, so it is bound to the Looper of the thread that runs
     * initView; setData therefore runs on that thread, not on the loader thread.
     */
    private Handler handler;
    private BaseRecyclerAdapter<AllContactInfo> adapter;
    /**转发消息*/
    private IMessage iMessage;

    /**
     * Built lazily on the first row click and then reused for later clicks, keeping the callback
     * it was created with.
     */
    private ForwardDialog dialog;
    /**当前聊天Id*/
    private String myId;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Sets the layout before calling super.onCreate, so the content view exists while the base
        // class creates the screen.
        setContentView(R.layout.activity_all_contacts);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        titleName.setText("转发");
        // The Intent must carry the message as a Serializable extra under "message"; the calls
        // below dereference it directly.
        iMessage=(IMessage) getIntent().getSerializableExtra("message");
        myId=getIntent().getStringExtra("myId");
        // The sender is replaced with the current user's IM id; Long.parseLong throws
        // NumberFormatException if that id is not numeric.
        iMessage.sender=Long.parseLong(MyAppUtils.getImID(this));
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                setData();
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both queries are filtered by the current user's IM id, and both run off the main
                // thread.
                groupsBeans = DataBaseCache.getInstance(AllContactsActivity.this).getGroupsBeanDao().getGroupsBeanByLoginUser(MyAppUtils.getImID(AllContactsActivity.this));
                friendBeans=DataBaseCache.getInstance(AllContactsActivity.this).getFriendBeanDao().getFriendByLoginUser(MyAppUtils.getImID(AllContactsActivity.this));
                if (handler!=null){
                    handler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    /**
     * Builds one flat list: a type 1 header row, then type 0 rows. Friend rows carry an id but no
     * group id, and group rows carry a group id; sendMessage relies on this to choose between a
     * peer send and a group send. For example, 3 friends with statuses "10", "20" and "10" plus 2
     * groups give 1+2+1+2 = 6 rows.
     */
    private void setData() {
       List<AllContactInfo> infos=new ArrayList<>();
        AllContactInfo contactInfo=new AllContactInfo();
        // A non-null but empty list still adds its header row, just with no entries beneath it.
        if (friendBeans!=null){
            contactInfo.setType(1);
            contactInfo.setTitle("好友");
            infos.add(contactInfo);
            for (int i=0;i<friendBeans.size();i++){
                FriendList.FriendBean friendBean=friendBeans.get(i);
                // Only friends whose status string equals "10" are listed; the others are skipped.
                if ("10".equals(friendBean.getStatus())){
                    AllContactInfo info=new AllContactInfo();
                    info.setType(0);
                    info.setId(friendBean.getIm_uid());
                    info.setName(friendBean.getDisplay_name());
                    info.setImageUrl(friendBean.getPortrait());
                    infos.add(info);
                }
            }
        }

        if (groupsBeans!=null){
            AllContactInfo contactInfo1=new AllContactInfo();
            contactInfo1.setType(1);
            contactInfo1.setTitle("群组");
            infos.add(contactInfo1);
            for (int i=0;i<groupsBeans.size();i++){
                GroupList.GroupsBean groupsBean=groupsBeans.get(i);
                AllContactInfo info=new AllContactInfo();
                info.setType(0);
                info.setGroupId(groupsBean.getId());
                info.setName(groupsBean.getName());
                info.setImageUrl(groupsBean.getPortrait());
                infos.add(info);
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        adapter=new BaseRecyclerAdapter<AllContactInfo>(this,infos) {
            @Override
            public BaseRecyclerViewHolder baseRecyclerViewHolder(Context context, int viewType) {
                return new AllContactsRecyclerHolder(context);
            }
        };
        adapter.setAdapterInterface(new AdapterInterface<AllContactInfo>() {
            @Override
            public void onItemClick(AllContactInfo data, int position) {
                // The dialog receives the message once at creation; later clicks only change its
                // target through setData.
                if (dialog==null){
                    dialog=new ForwardDialog(AllContactsActivity.this,iMessage);
                    dialog.setAnInterface(new BaseInterface<AllContactInfo>() {
                        @Override
                        public void onInterface(AllContactInfo data) {
                            // The content is rebuilt before every send; for message types other
                            // than text or image, newUUid returns null and that null becomes the
                            // content.
                            iMessage.setContent(newUUid(iMessage.content.getRaw()));
                            sendMessage(data);
                        }
                    });
                }
                // A click while the dialog is visible closes it instead of switching to the newly
                // tapped row.
                if (dialog.isShowing()){
                    dialog.superDismiss();
                }else {
                    dialog.setData(data);
                    dialog.show();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.ibtn_go_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_go_back:
                finish();
                break;
        }
    }

    /**
     * 发送转发消息
     */
    private void sendMessage(AllContactInfo data) {
        // Sends the forwarded content to the chosen row and records the result locally whether or
        // not the send succeeded. The send result r sets the flags: r = true gives ack set and
        // failure cleared, and r = false gives the reverse.
        IMService im = IMService.getInstance();
        IMMessage msg = new IMMessage();
        msg.sender = iMessage.sender;
        msg.content = iMessage.content.getRaw();
        IMessage iMsg=null;
        boolean isSuccess = false;
        // An empty group id marks a friend row, so the friend's IM id is parsed as the peer
        // receiver.
        if (TextUtils.isEmpty(data.getGroupId())){
            msg.receiver = Long.parseLong(data.getId());
            boolean r = im.sendPeerMessage(msg);
            isSuccess=r;
            iMsg = new IMessage();
            iMsg.sender = msg.sender;
            iMsg.receiver = msg.receiver;
            iMsg.timestamp = ConversationFragment.now();
            iMsg.setFailure(!r);
            iMsg.setAck(r);
            iMsg.isOutgoing =true;
            iMsg.setUploading(false);
            iMsg.setSenderAvatar(MyAppUtils.getUserPic(this));
            iMsg.setContent(msg.content);
            PeerMessageDB.getInstance().insertMessage(iMsg, msg.receiver);

            Conversation conversation = new Conversation();
            conversation.message = iMsg;
            // Type 1 marks a peer conversation, keyed by the peer's id.
            conversation.type = 1;
            conversation.cid = iMsg.receiver;
            ConversationDB.getInstance().addConversation(conversation);
        }else {
            msg.receiver = Long.parseLong(data.getGroupId());
            boolean r = im.sendGroupMessage(msg);
            isSuccess=r;
            iMsg = new IMessage();
            iMsg.sender = msg.sender;
            iMsg.receiver = msg.receiver;
            iMsg.timestamp = ConversationFragment.now();
            iMsg.setFailure(!r);
            iMsg.setAck(r);
            iMsg.setUploading(false);
            iMsg.setSenderAvatar(MyAppUtils.getUserPic(this));
            iMsg.isOutgoing =true;
            iMsg.setContent(msg.content);
            GroupMessageDB.getInstance().insertMessage(iMsg, msg.receiver);

            Conversation conversation = new Conversation();
            conversation.message = iMsg;
            // Type 2 marks a group conversation, keyed by the group id.
            conversation.type = 2;
            conversation.cid = iMsg.receiver;
            ConversationDB.getInstance().addConversation(conversation);
        }
        // The event is posted only after a successful send, and only when the target equals myId,
        // meaning the forward went into the chat that opened this screen.
        if (isSuccess){
            if (TextUtils.isEmpty(data.getGroupId())){
                if (iMsg!=null&&myId.equals(data.getId())){
                    EventBus.getDefault().post(new EveForwardInfo(iMsg));
                }

            }else {
                if (iMsg!=null&&myId.equals(data.getGroupId())){
                    EventBus.getDefault().post(new EveForwardInfo(iMsg));
                }
            }
            ToastUtil.showToast(this,"转发成功");
        }else {
            ToastUtil.showToast(this,"转发失败");
        }

    }
    /**
     * 创建新的UUID的消息
     *
     * @param json
     * @return
     */
    private String newUUid(String json){
        // Parses the raw JSON with Gson according to the type of the message being forwarded and
        // builds a new content object from it. It returns null for any other type, or when Gson
        // yields null, which it does for null or empty input.
        String content=null;
        Gson gson=new Gson();
        switch (iMessage.content.getType()) {
            case MESSAGE_TEXT:
                Text text = gson.fromJson(json, Text.class);
                if (text != null) {
                    // When the text has an @ list, the mentions and their names are carried into
                    // the new text; otherwise only the plain text is kept.
                    if (text.at != null && text.at.size() >= 0) {
                        Text tx = Text.newText(text.text, text.at, text.atNames);
                        content = tx.getRaw();
                    } else {
                        Text tx = Text.newText(text.text);
                        content = tx.getRaw();
                    }
                }
                break;
            case MESSAGE_IMAGE:
                MyImage image = gson.fromJson(json, MyImage.class);
                if (image != null) {
                    // Width and height come from the nested image2 object, so the JSON must
                    // contain it. A new random UUID is passed in, so the parsed uuid is never
                    // reused.
                    Image im = Image.newImage(image.getImage(), image.getImage2().getWidth(), image.getImage2().getHeight(), UUID.randomUUID().toString());
                    content = im.getRaw();
                }
                break;
        }
        return content;
    }

    /**
     * Gson target matching an image message's JSON. newUUid reads only image and the width and
     * height of image2; uuid and url are parsed but not used there.
     */
    public static class MyImage {

        private String image;
        private String uuid;
        private Image2Bean image2;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public Image2Bean getImage2() {
            return image2;
        }

        public void setImage2(Image2Bean image2) {
            this.image2 = image2;
        }

        public static class Image2Bean {

            private int height;
            private String url;
            private int width;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }
        }
    }


}
