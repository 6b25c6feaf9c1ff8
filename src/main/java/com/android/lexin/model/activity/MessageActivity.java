/*
 * Runs a chat screen for one peer or one group. A subclass sets the layout and the conversation
 * fields, then calls onCreate, which loads the stored messages, wires the list and buttons, marks
 * the chat read and registers for EventBus events and IM service callbacks. A message you send
 * goes through sendMessageContent, then send, then the message store, then saveConversation, then
 * showMessage. Incoming messages reach the observer, which drops other conversations and applies
 * revokes in place. The messages list, oldest first, is what ChatAdapter draws, so each change to
 * it is followed by notifyDataSetChanged.
 */
package com.android.lexin.model.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.baseInfo.ContactModel;
import com.android.baseInfo.FriendList;
import com.android.evenBusInfo.EventClearConversationHistory;
import com.android.evenBusInfo.EventDeleteConversation;
import com.android.evenBusInfo.EventFinishGroupMessage;
import com.android.lexin.model.R;
import com.android.lexin.model.activity.contact.ContactActivity;
import com.android.lexin.model.activity.view.CardDialog;
import com.android.lexin.model.fragment.ConversationFragment;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.lexin.model.utils.ToastUtil;
import com.android.lexin.model.utils.event.EveForwardInfo;
import com.android.lexin.model.utils.event.MessageEvent;
import com.android.lexin.model.utils.storage.NameUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torvinor.bauhinia.db.GroupMessageDB;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.MessageIterator;
import com.torvinor.bauhinia.db.PeerMessageDB;
import com.torvinor.bauhinia.db.message.Card;
import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.bauhinia.db.message.Revoke;
import com.torvinor.bauhinia.db.message.Text;
import com.torvinor.goubuli.RxDataTool;
import com.torvinor.goubuli.model.Conversation;
import com.torvinor.goubuli.model.ConversationDB;
import com.torvinor.goubuli.model.Token;
import com.torvinor.im.IMMessage;
import com.torvinor.im.IMService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the chat screens (peer and group). Subclasses set R.layout.activity_chat and the
 * conversation (conversationID, convType, convName, convAvatar, messageID) before super.onCreate.
 */
public class MessageActivity extends BaseActivity {

    /**
     * Display data for one sender; cachedUser keeps one per uid, filled from getUser.
     */
    public static class User {
        public long uid;
        public String name;
        public String avatarURL;
    }

    /** 1 peer (conversationID = peer IM uid), 2 group (conversationID = group id) */
    protected int convType = 1;
    protected long conversationID;
    protected String convName;
    protected String convAvatar;
    /** msgLocalID to open at ("message_id"), 0 = newest */
    protected int messageID;
    /**
     * Compared with each message's sender to decide which side its row is drawn on and whether it
     * can be revoked.
     */
    protected long myUID;

    protected ListView listView;
    protected EditText input;
    /**
     * Index equals ListView position, so the long-click handler and ChatAdapter read rows straight
     * from it by position.
     */
    protected final List<IMessage> messages = new ArrayList<>();
    /**
     * Holds getUser results per sender uid, null results included, so each uid is resolved at most
     * once while this screen lives.
     */
    private final Map<Long, User> users = new HashMap<>();
    private ChatAdapter adapter;
    /** only the chat that asked ContactActivity for a card shows the card dialog */
    private boolean waitingCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViewById runs right after this call, so the subclass must already have called
        // setContentView, as PeerMessageActivity does.
        super.onCreate(savedInstanceState);
        myUID = Token.getInstance().uid;
        if (myUID == 0) {
            // before IM login
            myUID = getIntent().getLongExtra("current_uid", 0);
        }
        listView = findViewById(R.id.chat_list);
        input = findViewById(R.id.chat_input);
        adapter = new ChatAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Safe to index directly because the adapter shows exactly the messages list, one
                // row per entry.
                final IMessage msg = messages.get(position);
                // A row counts as mine if it is flagged outgoing or if its sender equals myUID;
                // either condition is enough.
                boolean mine = msg.isOutgoing || msg.sender == myUID;
                // Revoke is offered only on my own messages that have content and are not already
                // revoked. Every other row goes straight to forward, which shows a toast for types
                // it cannot handle.
                if (!mine || msg.content == null || msg.content.getType() == MessageContent.MessageType.MESSAGE_REVOKE) {
                    forward(msg);
                    return true;
                }
                // The index passed as which matches the array order: 0 is 转发 (forward), 1 is 撤回
                // (revoke).
                new AlertDialog.Builder(MessageActivity.this).setItems(new String[]{"转发", "撤回"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            forward(msg);
                        } else {
                            revoke(msg);
                        }
                    }
                }).show();
                // Returning true consumes the long press.
                return true;
            }
        });
        findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = RxDataTool.getEdtext(input);
                // Blank text sends nothing and leaves the input as it is. Otherwise the input is
                // cleared even when the send fails, because the failed row is shown with its
                // status marker instead.
                if (!TextUtils.isEmpty(text)) {
                    sendMessageContent(newText(text));
                    input.setText("");
                }
            }
        });
        findViewById(R.id.chat_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareCard();
            }
        });
        findViewById(R.id.ibtn_go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the activity finishes.
                RxDataTool.closeKeybord(input, MessageActivity.this);
                finish();
            }
        });
        setTitleText(convName);
        // Needs the adapter and listView set above, since it notifies the adapter and scrolls the
        // list.
        loadMessages();
        // Opening the chat resets its unread count to zero.
        ConversationDB.getInstance().setUnreadCount(conversationID, convType, 0);
        EventBus.getDefault().register(this);
        // observer is a field initializer, so it already exists here. onDestroy removes it again.
        IMService.getInstance().addObserver(observer);
    }

    /** Messages arriving for this chat are shown (a revoke replaces the message it names) and read. */
    private final IMService.Observer observer = new IMService.Observer() {
        @Override
        public void onMessage(IMessage msg, boolean group) {
            // The group flag must match convType. Groups are matched on receiver and peers on
            // sender. Example: a peer chat with conversationID 42 keeps a peer message from sender
            // 42, and drops one from sender 7 and every group message.
            if ((convType == 2) != group || (group ? msg.receiver : msg.sender) != conversationID) {
                return;
            }
            // Each matching arrival keeps the count at zero while the chat is open.
            ConversationDB.getInstance().setUnreadCount(conversationID, convType, 0);
            if (msg.content instanceof Revoke) {
                for (IMessage m : messages) {
                    // Every shown message whose content uuid equals revokeId takes the Revoke
                    // content. A revoke is never appended as its own row, so one that names no
                    // shown message changes nothing visible.
                    if (m.content != null && ((Revoke) msg.content).revokeId.equals(m.content.uuid)) {
                        m.setContent(msg.content);
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                showMessage(msg);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Stops IM callbacks from touching this activity's views after it is gone.
        IMService.getInstance().removeObserver(observer);
        super.onDestroy();
    }

    /** Reads the stored messages (newest first) and shows them oldest at top. */
    private void loadMessages() {
        // Clearing first means reloading never duplicates rows.
        messages.clear();
        MessageIterator it = convType == 2 ? GroupMessageDB.getInstance().newMessageIterator(conversationID)
                : PeerMessageDB.getInstance().newMessageIterator(conversationID);
        IMessage m;
        // A null iterator is treated as an empty history.
        while (it != null && (m = it.next()) != null) {
            // Inserting at index 0 reverses the iterator order. Example: an iterator that yields
            // C, B, A leaves the list as [A, B, C].
            messages.add(0, m);
        }
        adapter.notifyDataSetChanged();
        // Defaults to the newest row. When the list is empty this is -1, which the guard below
        // skips.
        int position = messages.size() - 1;
        // The search runs only when messageID is above 0 and stops at the first match on
        // msgLocalID. If nothing matches, the newest row stays the target.
        for (int i = 0; messageID > 0 && i < messages.size(); i++) {
            if (messages.get(i).msgLocalID == messageID) {
                position = i;
                break;
            }
        }
        if (position >= 0) {
            listView.setSelection(position);
        }
    }

    /** The body sent for typed text; the group chat adds its @ lists. */
    protected MessageContent newText(String text) {
        return Text.newText(text);
    }

    /** Sends, stores and shows a message of this chat (also used by CardDialog). */
    public void sendMessageContent(MessageContent content) {
        IMessage msg = new IMessage();
        msg.sender = myUID;
        msg.receiver = conversationID;
        // Both the ack flag and the failure flag come from the one send result, so they are always
        // opposites.
        msg.timestamp = ConversationFragment.now();
        msg.isOutgoing = true;
        msg.setSenderAvatar(MyAppUtils.getUserPic(this));
        msg.setContent(content);
        // sent first, so the stored copy keeps whether it went out
        boolean ok = send(content);
        // A failed send sets isFailure, which getView uses to show the chat_status marker on the
        // row.
        msg.setAck(ok);
        msg.setFailure(!ok);
        // The copy is stored in the group or peer store, keyed by conversationID.
        if (convType == 2) {
            GroupMessageDB.getInstance().insertMessage(msg, conversationID);
        } else {
            PeerMessageDB.getInstance().insertMessage(msg, conversationID);
        }
        // Records this message as the conversation's latest message. Name and avatar are not set
        // on this Conversation.
        saveConversation(msg);
        // The message is shown whether or not it went out.
        showMessage(msg);
    }

    /**
     * Wraps the raw form of content in an IMMessage addressed to this conversation and returns the
     * service's result. It is used for new messages and for revokes alike.
     */
    private boolean send(MessageContent content) {
        IMMessage im = new IMMessage();
        im.sender = myUID;
        im.receiver = conversationID;
        im.content = content.getRaw();
        return convType == 2 ? IMService.getInstance().sendGroupMessage(im)
                : IMService.getInstance().sendPeerMessage(im);
    }

    private void saveConversation(IMessage msg) {
        Conversation conversation = new Conversation();
        conversation.cid = conversationID;
        conversation.type = convType;
        conversation.message = msg;
        ConversationDB.getInstance().addConversation(conversation);
    }

    /** Sends a Revoke of my message and replaces it, in the store and the list, with the notice. */
    private void revoke(IMessage msg) {
        // The revoke names its target by the original content's uuid.
        Revoke revoke = new Revoke(msg.content.uuid);
        // When the send fails, nothing is changed in the store or the list.
        if (!send(revoke)) {
            ToastUtil.showToast(this, "撤回失败");
            return;
        }
        // The stored copy is rewritten by uuid first, and then the in-memory message is updated to
        // match.
        if (convType == 2) {
            GroupMessageDB.getInstance().replaceContent(conversationID, msg.content.uuid, revoke.getRaw());
        } else {
            PeerMessageDB.getInstance().replaceContent(conversationID, msg.content.uuid, revoke.getRaw());
        }
        msg.setContent(revoke);
        // The conversation entry holds the latest message, so it is updated only when the revoked
        // message is the last row.
        if (msg == messages.get(messages.size() - 1)) {
            saveConversation(msg);
        }
        adapter.notifyDataSetChanged();
    }

    private void showMessage(IMessage msg) {
        // Appending keeps the oldest-first order, because new messages are always the newest.
        messages.add(msg);
        adapter.notifyDataSetChanged();
        // Scrolls to the row just added.
        listView.setSelection(messages.size() - 1);
    }

    /** Text and image messages can be forwarded (AllContactsActivity rebuilds only those). */
    private void forward(IMessage msg) {
        // Null content, and every type other than text or image, is refused with a toast.
        if (msg.content == null || (msg.content.getType() != MessageContent.MessageType.MESSAGE_TEXT
                && msg.content.getType() != MessageContent.MessageType.MESSAGE_IMAGE)) {
            ToastUtil.showToast(this, "该消息不支持转发");
            return;
        }
        Intent intent = new Intent(this, AllContactsActivity.class);
        // The whole message travels as an Intent extra. The current conversation id follows as a
        // string under myId.
        intent.putExtra("message", msg);
        intent.putExtra("myId", String.valueOf(conversationID));
        startActivity(intent);
    }

    private void shareCard() {
        List<FriendList.FriendBean> friends = new ArrayList<>();
        // Only friends with status "10" are offered. SearchActivity treats that status as an
        // existing friend.
        for (FriendList.FriendBean f : dataBaseCache.getFriendsByLoginUser()) {
            if ("10".equals(f.getStatus())) {
                friends.add(f);
            }
        }
        ContactModel model = new ContactModel();
        model.setFriendData(friends);
        // Set just before the picker opens. Only a CARD_PICKED event that arrives before this
        // screen resumes will open the dialog.
        waitingCard = true;
        startActivity(new Intent(this, ContactActivity.class)
                .putExtra("type", 6).putExtra("title", "选择名片").putExtra("data", model));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen ends the wait. After that, a card picked later, or a card
        // meant for another chat, is ignored.
        waitingCard = false;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // All three checks must pass: the event type, a pending request from this chat, and a Card
        // as the model.
        if (messageEvent.getType() == MessageEvent.CARD_PICKED && waitingCard && messageEvent.getModel() instanceof Card) {
            // The flag is cleared before the dialog is shown, so a repeated event cannot open a
            // second dialog.
            waitingCard = false;
            // The Conversation carries name and avatar as well, so CardDialog receives the
            // target's display data along with cid and type.
            Conversation conversation = new Conversation();
            conversation.cid = conversationID;
            conversation.type = convType;
            conversation.setName(convName);
            conversation.setAvatar(convAvatar);
            CardDialog dialog = new CardDialog(this, conversation);
            dialog.setCard((Card) messageEvent.getModel());
            dialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForward(EveForwardInfo event) {
        IMessage msg = event.getImsg();
        // A forwarded message is matched on its receiver id only and appended like a sent message.
        if (msg != null && msg.receiver == conversationID) {
            showMessage(msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearHistory(EventClearConversationHistory event) {
        if (event.id == conversationID) {
            // Only the in-memory rows are cleared here; no store is touched.
            messages.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteConversation(EventDeleteConversation event) {
        // Both the id and the conversation type must match before the screen closes.
        if (event.cid == conversationID && event.type == convType) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishGroup(EventFinishGroupMessage event) {
        // Ignored in peer chats; only a group chat with this group id closes.
        if (convType == 2 && event.groupID == conversationID) {
            finish();
        }
    }

    /** Name and avatar of a sender; null when not cached. */
    protected User getUser(long uid) {
        // Resolves through NameUtils with this conversation's id as the group key, in peer chats
        // too. Subclasses can override it.
        return new NameUtils(this).getGroupMemberName(String.valueOf(conversationID), String.valueOf(uid));
    }

    private User cachedUser(long uid) {
        // containsKey is used instead of a null check on get, so a null result is also kept and
        // not looked up again for every row.
        if (!users.containsKey(uid)) {
            users.put(uid, getUser(uid));
        }
        return users.get(uid);
    }

    /** One-line text of a message body, for rows and the conversation list. */
    public static String previewText(IMessage msg) {
        // A missing message or missing content gives an empty string.
        if (msg == null || msg.content == null) {
            return "";
        }
        switch (msg.content.getType()) {
            case MESSAGE_TEXT:
                // Null text is shown as an empty string.
                return ((Text) msg.content).text == null ? "" : ((Text) msg.content).text;
            case MESSAGE_IMAGE:
                return "[图片]";
            case MESSAGE_CARD:
                return "[名片] " + ((Card) msg.content).username;
            case MESSAGE_REVOKE:
                return "[撤回]";
            // Types without a case preview as an empty string.
            default:
                return "";
        }
    }

    /**
     * Reads the outer messages list directly. An item's id is its position.
     */
    private class ChatAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row is inflated only when nothing is recycled. Recycled rows keep the avatar
            // click listener, so it is attached only once.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_chat_message, parent, false);
                // the right avatar is shown only on my own messages
                convertView.findViewById(R.id.chat_avatar_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MySelfDetailActivity.start(MessageActivity.this);
                    }
                });
            }
            IMessage msg = messages.get(position);
            // Uses the same mine rule as the long-click handler.
            boolean mine = msg.isOutgoing || msg.sender == myUID;
            // A cached avatar wins. Without one, my own rows use my picture and other rows use the
            // avatar stored on the message.
            User user = cachedUser(msg.sender);
            String avatar = user != null ? user.avatarURL : null;
            if (TextUtils.isEmpty(avatar)) {
                avatar = mine ? MyAppUtils.getUserPic(MessageActivity.this) : msg.getSenderAvatar();
            }
            ImageView left = convertView.findViewById(R.id.chat_avatar_left);
            ImageView right = convertView.findViewById(R.id.chat_avatar_right);
            // Only the visible side's image is loaded. The other side is INVISIBLE rather than
            // GONE, so it still takes up its space.
            ImageView shown = mine ? right : left;
            left.setVisibility(mine ? View.INVISIBLE : View.VISIBLE);
            right.setVisibility(mine ? View.VISIBLE : View.INVISIBLE);
            Glide.with(MessageActivity.this).load(avatar).apply(new RequestOptions()
                    .placeholder(R.drawable.default_useravatar).error(R.drawable.default_useravatar)).into(shown);

            ((LinearLayout) convertView.findViewById(R.id.chat_body)).setGravity(mine ? Gravity.END : Gravity.START);
            TextView name = convertView.findViewById(R.id.chat_name);
            name.setText(user != null && user.name != null ? user.name : "");
            // The name line disappears completely when no name is known.
            name.setVisibility(TextUtils.isEmpty(name.getText()) ? View.GONE : View.VISIBLE);
            TextView text = convertView.findViewById(R.id.chat_text);
            text.setText(previewText(msg));
            // A revoked row's preview text is replaced by what NameUtils returns in REVOKE mode
            // for this sender.
            if (msg.content != null && msg.content.getType() == MessageContent.MessageType.MESSAGE_REVOKE) {
                NameUtils names = new NameUtils(MessageActivity.this);
                names.setType(NameUtils.REVOKE);
                text.setText(names.getGroupMemberName(String.valueOf(conversationID), String.valueOf(msg.sender), "撤回了一条消息"));
            }
            text.setBackgroundResource(mine ? R.color.chat_bubble_out : R.color.chat_bubble_in);
            // The failure marker appears only on my own rows whose send failed.
            convertView.findViewById(R.id.chat_status).setVisibility(mine && msg.isFailure() ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
