/*
 * Searches local chat history for a typed keyword and lists one row per peer or group whose
 * messages match. Pressing enter or the search key in the edit box calls addList, which empties
 * the list and runs searchPeer and then searchGroup on a worker thread. The worker hands both
 * result lists back through a Handler in a Bundle under the keys "a1" and "a2", and handleMessage
 * refills the shared conversations list that ContactAdapter reads. Tapping a row opens
 * SearchInfoItemActivity when the row holds more than one matching message, or otherwise the peer
 * or group chat positioned at its single message.
 */
package com.android.lexin.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.baseInfo.FriendList;
import com.android.baseInfo.GroupList;
import com.android.baseInfo.GroupMemberInfo;
import com.android.lexin.model.GBLApplication;
import com.android.lexin.model.R;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.lexin.model.utils.ToastUtil;
import com.android.persistence.DataBaseCache;
import com.android.persistence.dao.GroupsBeanDao;
import com.torvinor.bauhinia.db.GroupMessageDB;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.MessageIterator;
import com.torvinor.bauhinia.db.PeerMessageDB;
import com.torvinor.bauhinia.db.SQLPeerMessageDB;
import com.torvinor.bauhinia.db.message.Attachment;
import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.goubuli.model.Contact;
import com.torvinor.goubuli.model.ContactManager;
import com.torvinor.goubuli.model.Conversation;
import com.torvinor.goubuli.model.Group;
import com.torvinor.goubuli.model.GroupDB;
import com.torvinor.goubuli.model.Token;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the item-click listener of its own result list, so onItemClick and the adapter share the
 * conversations field.
 */
public class SearchInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Cap on the messages that getPeertConversation and loadGroupConversationData collect per
     * chat; both stop once count reaches it, so a chat yields at most 10 non-attachment messages.
     */
    public static final int PAGE_SIZE = 10;
    @BindView(R.id.ibtn_go_back)
    ImageButton ibtnGoBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.list)
    ListView list;
    private MenuItem searchItem;
    Toolbar toolbar;
    private BaseAdapter adapter;
    /**
     * Filled as a side effect of the two conversation loaders: attachment messages are stored here
     * by msg_id instead of being returned, and a later attachment with the same msg_id replaces
     * the earlier one.
     */
    protected HashMap<Integer, Attachment> attachments = new HashMap<Integer, Attachment>();
    /**
     * Backing list for both ContactAdapter and onItemClick; a list position, once header views are
     * subtracted, is an index into this list.
     */
    List<Conversation> conversations = new ArrayList<>();
    /**
     * Contact snapshot taken once in onCreate; getUserName scans it from the worker thread, so it
     * has to be set before the first search starts.
     */
    List<Contact> contacts;
    private static final String TAG = "goubuli";
    private SQLPeerMessageDB db;
    private Handler handler;
    /**
     * Holds the trimmed query when a search is submitted, and is overwritten with the untrimmed
     * key when that search's results arrive.
     */
    String searchKey;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the views are bound before initData runs, because initData
        // dereferences tvTitleName, list and searchEdit.
        setContentView(R.layout.activity_search_info);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        contacts = ContactManager.getInstance().getAllContact();
        initData();
    }

    /**
     * Sets the title, attaches the adapter over conversations and the row click listener, and
     * installs the key listener that starts searches.
     */
    public void initData() {

        tvTitleName.setText("搜索");
        adapter = new ContactAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter and the IME search key both trigger a search; any other key returns false
                // so the edit box still handles it as usual.
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {
                    // the search runs on key down only
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        // Returning true here also consumes the matching key-up, so the edit box
                        // never receives either half of the key press.
                        return true;
                    }
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    // searchKey keeps the trimmed text while addList receives the raw text, so
                    // addList's emptiness check treats a query of only spaces as content.
                    searchKey = searchEdit.getText().toString().trim();
                    addList(searchEdit.getText().toString());
                    // The keyboard is hidden only when the input method reports itself as active.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * For a null or empty key, shows a toast and clears the list. For any other key, empties the
     * list at once and fills it asynchronously with peer matches followed by group matches.
     */
    public void addList(final String key) {
        if (TextUtils.isEmpty(key)) {
            ToastUtil.showToast(this, "搜索内容不能为空");
            if (adapter != null) {
                conversations.clear();
                adapter.notifyDataSetChanged();
            }
        } else {
            // A new list is assigned rather than the old one cleared; the adapter reads the field
            // on every call, so the next refresh shows no rows until results arrive.
            conversations = new ArrayList<>();
            adapter.notifyDataSetChanged();
            // The Handler is created on the thread that calls addList, so handleMessage and the
            // adapter refresh run on that thread. Each call replaces the handler field. The worker
            // sends to the handler of its own call, which drops the results once a newer search
            // has replaced it.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    Bundle b = msg.getData();
                    // b is always the Bundle the worker built, with both keys set; a result whose
                    // handler has since been replaced is ignored.
                    if (b != null && this == handler) {
                        conversations.clear();
                        // Both values were stored as ArrayList<Conversation> by the worker, which
                        // is why these unchecked casts hold.
                        @SuppressWarnings("unchecked") ArrayList<Conversation> peers = (ArrayList<Conversation>) b.getSerializable("a1");
                        @SuppressWarnings("unchecked") ArrayList<Conversation> groups = (ArrayList<Conversation>) b.getSerializable("a2");
                        // Peers are added before groups, which fixes the row order: for example, 2
                        // peer hits and 1 group hit give peer rows at 0 and 1 and the group row at
                        // 2.
                        conversations.addAll(peers);
                        conversations.addAll(groups);
                        searchKey = key;

                        // The toast appears only when neither search found anything, and the list
                        // is still refreshed so that it shows empty.
                        if (conversations.size() == 0) {
                            ToastUtil.showToast(SearchInfoActivity.this, "没有查找到聊天记录");
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            };
            // search off the UI thread, results are delivered through the handler
            final Handler target = handler;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Both searches run in sequence on this worker thread, keeping the database
                    // work off the thread that owns the handler.
                    ArrayList<Conversation> peers = searchPeer(key);
                    ArrayList<Conversation> groups = searchGroup(key);
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    // ArrayList is Serializable, which is what putSerializable needs to carry the
                    // two result lists.
                    bundle.putSerializable("a1", peers);
                    bundle.putSerializable("a2", groups);
                    message.setData(bundle);
                    if (target != null) {
                        target.sendMessage(message);
                    }
                }
            }).start();


        }
    }

    /**
     * Groups the peer messages that match newText by the other party and returns one Conversation
     * per peer, in order of first match. Each conversation holds all of that peer's matching
     * messages. Runs on the worker thread.
     */
    private ArrayList<Conversation> searchPeer(String newText) {
        DataBaseCache cache = DataBaseCache.getInstance(this);
        List<Contact> contacts = ContactManager.getInstance().getAllContact();
        long uid = Token.getInstance().uid;
        //save the sequence of peer conversation
        ArrayList<Conversation> conversations = new ArrayList<Conversation>();
        ArrayList<IMessage> messages = PeerMessageDB.getInstance().search(newText);

        for (int i = 0; i < messages.size(); i++) {
            IMessage msg = messages.get(i);
            // A null entry ends the scan, so no later entry is processed.
            if (msg == null) {
                break;
            }
            long peer;
            // The other party is the receiver of messages this user sent and the sender of the
            // rest; for example, with uid 5, messages 5→9 and 9→5 both map to peer 9.
            peer = msg.sender == uid ? msg.receiver : msg.sender;

            //update conversation of this peer
            int index = -1;
            // A linear scan over the peers found so far, so the cost grows with the number of
            // matches times the number of distinct peers.
            for (int j = 0; j < conversations.size(); j++) {
                Conversation conv = conversations.get(j);
                if (conv.cid == peer) {
                    index = j;
                    break;
                }
            }
            Conversation conv;
            if (index == -1) {
                // On a peer's first match the name comes from getUserName; type 1 marks a peer
                // chat, and both onItemClick and SearchInfoItemActivity branch on it.
                conv = new Conversation();
                conv.setName(getUserName(peer));
                conv.cid = peer;
                conv.type = 1;
                conversations.add(conv);
            } else {
                conv = conversations.get(index);
            }
            //获取用户头像
            for (Contact c : contacts) {
                if (peer == c.getContactId()) {
                    conv.setAvatar(c.getAvatar());
                    break;
                }
            }
            // The friend record is applied last, so when it exists its display name and portrait
            // override the contact's name and avatar.
            FriendList.FriendBean bean = cache.getFriendBeanDao().getFriendByImUid(String.valueOf(peer));

            if (bean != null) {
                conv.setName(bean.getDisplay_name());
                conv.setAvatar(bean.getPortrait());
            }
            // Messages stay in the order the search returned them; the row's count and the
            // single-message jump in onItemClick both read this list.
            conv.messages.add(msg);

        }
        return conversations;
    }

    /**
     * Finds the friends returned by getFriendsByLoginUserLike for nickName and returns one peer
     * Conversation for each friend who has at least one stored non-attachment message, holding up
     * to PAGE_SIZE of them.
     */
    private ArrayList<Conversation> searchPeerNickName(String nickName) {
        ContactManager.getInstance().getAllContact();
        long uid = Token.getInstance().uid;
        //save the sequence of peer conversation
        ArrayList<Conversation> conversations = new ArrayList<Conversation>();
        List<FriendList.FriendBean> mfriend = DataBaseCache.getInstance(this).getFriendsByLoginUserLike(nickName);
        ArrayList<IMessage> im = new ArrayList<>();
        if (mfriend != null) {
            for (int i = 0; i < mfriend.size(); i++) {
                Conversation conv = new Conversation();
                // The friend's im_uid must be numeric, because getPeertConversation parses it with
                // Long.parseLong and throws NumberFormatException otherwise.
                im = getPeertConversation(mfriend.get(i).getIm_uid());
                // A friend with no loadable messages gets no row.
                if (im.size() == 0) {
                } else {
                    conv.setName(mfriend.get(i).getDisplay_name());
                    conv.setAvatar(mfriend.get(i).getPortrait());
                    conv.type = 1;
                    conv.messages = im;
                    conv.cid = Long.parseLong(mfriend.get(i).getIm_uid());
                    conversations.add(conv);
                }
            }
        }
        return conversations;
    }

    /**
     * Groups matching group messages the same way searchPeer groups peer ones, using type 2. The
     * name first comes from GroupDB and is overridden by the stored group bean when one exists.
     * Unlike searchPeer, a null entry is skipped and the scan goes on.
     */
    private ArrayList<Conversation> searchGroup(String newText) {
        //save the sequence of group conversation
        ArrayList<Conversation> conversations = new ArrayList<Conversation>();
        GroupsBeanDao groupsBeanDao = DataBaseCache.getInstance(this).getGroupsBeanDao();

        ArrayList<IMessage> messages = GroupMessageDB.getInstance().search(newText);
        for (int i = 0; i < messages.size(); i++) {
            IMessage msg = messages.get(i);
            if (msg == null) {
                continue;
            }
            // A group message is addressed to the group, so receiver is the group id whoever sent
            // it.
            long groupID = msg.receiver;

            //update conversation of this group
            int index = -1;
            for (int j = 0; j < conversations.size(); j++) {
                Conversation conv = conversations.get(j);
                if (conv.cid == groupID) {
                    index = j;
                    break;
                }
            }

            Conversation conv;
            if (index == -1) {
                conv = new Conversation();
                conv.cid = groupID;
                conv.type = 2;
                conv.setName(getGroupName(groupID));
                conversations.add(conv);
            } else {
                conv = conversations.get(index);
            }
            conv.messages.add(msg);
            // The group id is looked up as a string; when a bean is found, it supplies the avatar
            // and replaces the GroupDB topic as the name.
            GroupList.GroupsBean groupsBean = groupsBeanDao.getGroupsBeanById("" + groupID);
            if (groupsBean != null) {
                conv.setAvatar(groupsBean.getPortrait());
                conv.setName(groupsBean.getName());
            }
        }

        return conversations;
    }

    @OnClick(R.id.ibtn_go_back)
    public void onViewClicked() {
        finish();
        // The keyboard is hidden through the application-wide helper after finish is called.
        GBLApplication.getApplication().action.hintKbTwo(SearchInfoActivity.this);
    }

    /**
     * A row with more than one message opens the per-message list with the whole Conversation
     * serialized as "conv". A row with exactly one message jumps into the chat at that message's
     * local id. A type other than 1 or 2 does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //header view
        if (position < list.getHeaderViewsCount()) {
            return;
        }
        // Turns a list position into a conversations index; for example, with one header, position
        // 3 becomes index 2.
        position = position - list.getHeaderViewsCount();
        Conversation conv = conversations.get(position);
        if (conv.type == 1) {
            if (conv.messages.size() > 1) {
                Intent intent = new Intent(SearchInfoActivity.this, SearchInfoItemActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("conv", conv);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                Intent intent = new Intent(SearchInfoActivity.this, PeerConversationActivity.class);
                intent.putExtra("peer_uid", conv.cid);
                intent.putExtra("peer_name", conv.getName());
                intent.putExtra("peer_avatar", conv.getAvatar());
                intent.putExtra("message_id", conv.messages.get(0).msgLocalID);
                // MyAppUtils.getImID must return a numeric string, or parseLong throws
                // NumberFormatException.
                intent.putExtra("current_uid", Long.parseLong(MyAppUtils.getImID(this)));
                intent.putExtra("secret", false);
                intent.putExtra("state", 1);
                startActivity(intent);
            }

        } else if (conv.type == 2) {
            if (conv.messages.size() > 1) {
                Intent intent = new Intent(SearchInfoActivity.this, SearchInfoItemActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("conv", conv);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                Intent intent = new Intent(SearchInfoActivity.this, QYGroupMessageActivity.class);
                intent.putExtra("group_id", conv.cid);
                intent.putExtra("group_name", conv.getName());
                intent.putExtra("message_id", conv.messages.get(0).msgLocalID);
                intent.putExtra("current_uid", Long.parseLong(MyAppUtils.getImID(this)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    /**
     * Returns the friend display name for a known contact when that name is non-empty, and the
     * contact's own name otherwise. A uid that is not in contacts gives "" even if a friend record
     * exists for it.
     */
    protected String getUserName(long uid) {
        for (Contact c : contacts) {
            if (c.getContactId() == uid) {
                FriendList.FriendBean bean = DataBaseCache.getInstance(this).getFriendBeanDao().getFriendByImUid("" + uid);
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.getDisplay_name())) {
                        return bean.getDisplay_name();
                    } else {
                        return c.getName();
                    }
                } else {
                    return c.getName();
                }
            }
        }
        return "";
    }

    /**
     * Returns the stored group topic, or "" when GroupDB has no group with that id.
     */
    protected String getGroupName(long gid) {
        Group g = GroupDB.getInstance().loadGroup(gid);
        if (g == null) {
            return "";
        } else {
            return g.topic;
        }
    }

    /**
     * Collects up to PAGE_SIZE non-attachment messages of one peer chat, in the reverse of the
     * iterator's order. Attachments go into the attachments map and do not count toward the limit.
     * The call also assigns the db field.
     */
    public ArrayList<IMessage> getPeertConversation(String peerid) {
        db = PeerMessageDB.getInstance();
        ArrayList<IMessage> messages = new ArrayList<IMessage>();
        MessageIterator iter = db.newMessageIterator(Long.parseLong(peerid));
        int count = 0;
        // iter is never reassigned, so this only guards against a null iterator; the loop ends on
        // a null message or at the page limit.
        while (iter != null) {
            IMessage msg = iter.next();
            if (msg == null) {
                break;
            }

            if (msg.content.getType() == MessageContent.MessageType.MESSAGE_ATTACHMENT) {
                Attachment attachment = (Attachment) msg.content;
                attachments.put(attachment.msg_id, attachment);
                continue;
            }
            // A message counts as outgoing when the current IM user sent it; the user id is parsed
            // again for each message.
            msg.isOutgoing = (msg.sender == Long.parseLong(MyAppUtils.getImID(this)));
            // Inserting at index 0 reverses the order; for example, an iterator yielding m3, m2,
            // m1 produces the list m1, m2, m3.
            messages.add(0, msg);
            count++;
            if (count >= PAGE_SIZE) {
                break;
            }
        }
        return messages;
    }

    /**
     * Reads the outer conversations field on every call, so a list replaced in addList takes
     * effect at the next notifyDataSetChanged.
     */
    class ContactAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            // A recycled row view is reused and all of its fields are rewritten below.
            if (convertView == null) {
                view = getLayoutInflater().inflate(R.layout.conversation_message, null);
            } else {
                view = convertView;
            }
            Conversation conv = conversations.get(position);
            TextView tv = view.findViewById(R.id.name);
            ImageView header = view.findViewById(R.id.header);
            TextView content = view.findViewById(R.id.content);
            // Shows the number of matching messages followed by the fixed suffix; for example, 3
            // messages give "3" and then the suffix.
            content.setText(conv.messages.size() + "相关聊天记录");
            tv.setText(conv.getName());
            // The fallback drawable is the group default for peer rows as well.
            Glide.with(SearchInfoActivity.this).load(conv.getAvatar()).apply(RequestOptions.errorOf(R.drawable.default_group)).into(header);

            return view;
        }
    }

    /**
     * Builds group conversations for members that match key. When friends match, each friend's
     * group membership is looked up. Otherwise members are looked up by nickname. A member is
     * processed only when its group id differs from the previous member's, so consecutive members
     * of one group give a single row.
     */
    private ArrayList<Conversation> searchNickGroup(String key) {
        ArrayList<Conversation> conversations = new ArrayList<Conversation>();
        List<FriendList.FriendBean> mfriend = DataBaseCache.getInstance(this).getFriendsByLoginUserLike(key);
        if (mfriend != null && mfriend.size() > 0) {
            ArrayList<IMessage> iMessages;
            String currentGroupid = "";
            for (int i = 0; i < mfriend.size(); i++) {
                FriendList.FriendBean bean = mfriend.get(i);
                Conversation conv = new Conversation();
                GroupMemberInfo.MembersBean b = DataBaseCache.getInstance(this).getGroupMemberDao().getGroupMemberByImUId(String.valueOf(conv.cid), bean.getIm_uid());
                // Only the immediately preceding group id is compared, so a group that reappears
                // after a different group is loaded again.
                if (!currentGroupid.equals(b.getGroupId())) {
                    currentGroupid = b.getGroupId();
                    iMessages = loadGroupConversationData(b.getGroupId(), b.getIm_uid());
                    if (iMessages == null || iMessages.size() == 0) {
                    } else {
                        conv.type = 2;
                        conv.cid = Long.parseLong(b.getGroupId());
                        conv.setAvatar(b.getGroupPortrait());
                        conv.setName(b.getGroupName());
                        conv.messages = iMessages;
                        conversations.add(conv);
                    }
                }

            }

        } else {
            // The DAO receives the key wrapped in % on both sides; for example, "ab" is passed as
            // "%ab%".
            List<GroupMemberInfo.MembersBean> membersBeans = DataBaseCache.getInstance(this).getGroupMemberDao().getGroupMemberByNickName("%" + key + "%");

            ArrayList<IMessage> iMessages;
            String currentGroupid = "";
            if (membersBeans != null) {
                for (int m = 0; m < membersBeans.size(); m++) {
                    GroupMemberInfo.MembersBean bean = membersBeans.get(m);
                    Conversation conv = new Conversation();
                    if (!currentGroupid.equals(bean.getGroupId())) {
                        currentGroupid = bean.getGroupId();
                        iMessages = loadGroupConversationData(bean.getGroupId(), bean.getIm_uid());
                        // A group with no messages from the member gets no row.
                        if (iMessages == null || iMessages.size() == 0) {
                        } else {
                            conv.type = 2;
                            conv.cid = Long.parseLong(bean.getGroupId());
                            conv.setAvatar(bean.getGroupPortrait());
                            conv.setName(bean.getGroupName());
                            conv.messages = iMessages;
                            conversations.add(conv);
                        }
                    }

                }
            }
        }

        return conversations;
    }

    /**
     * Works like getPeertConversation but reads one group's chat and keeps only the messages that
     * imid sent or received, up to PAGE_SIZE, in reversed iterator order. groupID and imid must
     * both parse as long.
     */
    public ArrayList<IMessage> loadGroupConversationData(String groupID, String imid) {
        ArrayList<IMessage> messages = new ArrayList<>();
        MessageIterator iter = GroupMessageDB.getInstance().newMessageIterator(Long.parseLong(groupID));
        int count = 0;
        while (iter != null) {
            IMessage msg = iter.next();
            if (msg == null) {
                break;
            }
            // imid is parsed again for each message, so a non-numeric imid throws
            // NumberFormatException on the first message.
            if (msg.sender == Long.parseLong(imid) || msg.receiver == Long.parseLong(imid)) {
                if (msg.content.getType() == MessageContent.MessageType.MESSAGE_ATTACHMENT) {
                    Attachment attachment = (Attachment) msg.content;
                    attachments.put(attachment.msg_id, attachment);
                    continue;
                }
                // Outgoing means the current IM user sent the message, using the same rule as in
                // getPeertConversation.
                msg.isOutgoing = (msg.sender == Long.parseLong(MyAppUtils.getImID(this)));
                messages.add(0, msg);
                count++;

                if (count >= PAGE_SIZE) {
                    break;
                }
            }

        }

        return messages;
    }

    /**
     * Returns key with a space after each char in U+4E00..U+9FFF, the CJK Unified Ideographs
     * block; for example, "x中文y" becomes "x中 文 y". Other chars are copied unchanged.
     */
    private String tokenizer(String key) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < key.length(); i++) {
            char ch = key.charAt(i);
            // append the char
            builder.append(ch);

            // append space behind Chinese char
            if (ch >= 0x4e00 && ch <= 0x9fff) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }
}
