/*
 * Searches the locally stored messages of one group chat or one private chat for a typed keyword
 * and lists each hit as its own row. The launching bundle's "type" picks the mode and the group or
 * peer id. Pressing Enter or Search in the edit box calls addList, which clears the rows, starts a
 * background thread that runs searchGroup or searchPeer, and posts the grouped results to a
 * Handler on the UI thread. That handler flattens them into the shared conversations list that
 * ContactAdapter renders, and tapping a row opens the matching chat screen at that message.
 */
package com.android.lexin.model.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.baseInfo.FriendList;
import com.android.baseInfo.GroupList;
import com.android.lexin.model.GBLApplication;
import com.android.lexin.model.R;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.lexin.model.utils.SearchType;
import com.android.lexin.model.utils.ToastUtil;
import com.android.persistence.DataBaseCache;
import com.android.persistence.dao.GroupsBeanDao;
import com.torvinor.bauhinia.db.GroupMessageDB;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.PeerMessageDB;
import com.torvinor.bauhinia.db.message.Text;
import com.torvinor.goubuli.model.Contact;
import com.torvinor.goubuli.model.ContactManager;
import com.torvinor.goubuli.model.Conversation;
import com.torvinor.goubuli.model.Group;
import com.torvinor.goubuli.model.GroupDB;
import com.torvinor.goubuli.model.Token;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    ContactAdapter adapter;
    @BindView(R.id.ibtn_go_back)
    ImageButton ibtnGoBack;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    /**
     * Rows shown by ContactAdapter, one per matched message; addList swaps in a fresh list for
     * each search and the UI-thread handler fills it.
     */
    List<Conversation> conversations = new ArrayList<>();
    /**
     * All contacts, loaded once in onCreate; getUserName scans this list to name peers.
     */
    List<Contact> contacts;
    /**
     * type picks group or private mode; only the matching one of groupid and im_id is set from the
     * launching bundle, and the other stays null.
     */
    private String type, im_id, groupid;
    /**
     * Group name read on the search thread from the stored group record; when non-empty it
     * replaces each row's name.
     */
    private String nickName;
    /**
     * Handler of the latest search; older handlers compare themselves to it and ignore their
     * results.
     */
    private Handler handler;

    @BindView(R.id.search_edit)
    EditText searchEdit;
    /**
     * Trimmed text of the latest search, written when the key is pressed and again when its
     * results arrive.
     */
    private String searchKey;

    /**
     * Launches the search with the caller's bundle, which must carry "type" plus "groupid" or
     * "id"; NEW_TASK lets a non-activity context start it.
     */
    public static void start(Context mContext, Bundle bundle) {
        Intent intent = new Intent(mContext, GroupDetailSearchActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate, and contacts are loaded
        // before initData so name lookups during a search have a list to scan.
        setContentView(R.layout.activity_search_info);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        contacts = ContactManager.getInstance().getAllContact();
        initData();
    }

    public void initData() {


        tvTitleName.setText("聊天记录");
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // type is required, since the equals calls here and in the search code are made on it
            // directly.
            type = bundle.getString("type");

            if (type.equals(SearchType.Group.getValue())) {
                groupid = bundle.getString("groupid");

            } else if (type.equals(SearchType.PRIVATE.getValue())) {
                im_id = bundle.getString("id");
            }


        }
        // The adapter reads the conversations field on each call, so replacing that list and
        // calling notifyDataSetChanged is enough to refresh the rows.
        adapter = new ContactAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Enter and the search key both trigger the search, on key down only. Returning true
                // consumes the key, and other keys pass through to the EditText.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) ||
                        (keyCode == KeyEvent.KEYCODE_SEARCH)) {
                    // One Enter press sends a key-down then a key-up; the down runs the search and
                    // the up is swallowed here, so each press searches once.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    // The keyboard is hidden only after the search has started, and only if the
                    // input method is active.
                    InputMethodManager imm = (InputMethodManager)
                            v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                    searchKey = searchEdit.getText().toString().trim();
                    addList(searchEdit.getText().toString().trim());
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(),
                                0);
                    }
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Starts one search for key; its results arrive later through the handler created below.
     */
    public void addList(final String key) {
        // The list is cleared and refreshed right away, for an empty key too. The search below
        // runs with any key.
        conversations = new ArrayList<Conversation>();
        adapter.notifyDataSetChanged();
        // The handler is created here on the UI thread, so handleMessage runs there and may update
        // the adapter. Each search replaces the previous handler, which then drops its results.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                Bundle bundle = msg.getData();
                if (bundle != null && this == handler) {
                    // This empties the list that addList created, so rows from this search never
                    // mix with earlier ones.
                    conversations.clear();
                    ArrayList<Conversation> conversationList = (ArrayList<Conversation>) bundle.getSerializable("list");
                    ArrayList<Conversation> newConversations = new ArrayList<>();
                    if (conversationList != null) {
                        // one list row per matched message
                        for (int i = 0; i < conversationList.size(); i++) {
                            // Example: two conversations with 3 and 2 hits give five rows, each
                            // copying its conversation's avatar, detail and cid and holding one
                            // message.
                            for (int m = 0; m < conversationList.get(i).messages.size(); m++) {
                                Conversation conversation = new Conversation();
                                // In group mode nickName, when found, overrides the name from
                                // getGroupName; in private mode it stays null, so the peer name is
                                // kept.
                                if (!TextUtils.isEmpty(nickName)) {
                                    conversation.setName(nickName);
                                } else {
                                    conversation.setName(conversationList.get(i).getName());
                                }
                                conversation.setAvatar(conversationList.get(i).getAvatar());
                                conversation.setDetail(conversationList.get(i).getDetail());
                                // Row type 2 opens the group chat and uses the group avatar
                                // fallback, and type 1 opens the private chat and uses the user
                                // fallback; see getView and onItemClick.
                                if (type.equals(SearchType.Group.getValue())) {
                                    conversation.type = 2;
                                } else if (type.equals(SearchType.PRIVATE.getValue())) {
                                    conversation.type = 1;
                                }
                                conversation.message = conversationList.get(i).messages.get(m);
                                conversation.cid = conversationList.get(i).cid;
                                newConversations.add(conversation);
                            }
                        }
                    }
                    conversations.addAll(newConversations);
                    searchKey = key;
                    // An empty result leaves the list empty and shows a "no chat records found"
                    // toast.
                    if (conversations.size() == 0) {
                        ToastUtil.showToast(GroupDetailSearchActivity.this, "没有查找到聊天记录");
                    }
                    adapter.notifyDataSetChanged();

                }
            }

        };
        // Captured so this thread posts to the handler of its own search even after the field is
        // replaced.
        final Handler target = handler;
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs off the UI thread so the database searches do not block it; in group mode
                // the group record is also read here to set nickName before searching.
                DataBaseCache dbCache = DataBaseCache.getInstance(GroupDetailSearchActivity.this);
                ArrayList<Conversation> list = null;
                if (type.equals(SearchType.PRIVATE.getValue())) {
                    list = searchPeer(key);
                } else if (type.equals(SearchType.Group.getValue())) {
                    GroupsBeanDao groupsBeanDao = dbCache.getGroupsBeanDao();
                    GroupList.GroupsBean groupsBean = groupsBeanDao.getGroupsBeanById(groupid);
                    if (groupsBean != null) {
                        nickName = groupsBean.getName();
                    }
                    list = searchGroup(key);
                }
                // The result goes under the key "list", which handleMessage reads; if type matches
                // neither mode the list is null and the handler shows no rows.
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", list);
                message.setData(bundle);

                if (target != null) {
                    target.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Back button: finishes the activity, then passes it to the application's hintKbTwo helper.
     */
    @OnClick(R.id.ibtn_go_back)
    public void onViewClicked() {
        finish();
        GBLApplication.getApplication().action.hintKbTwo(GroupDetailSearchActivity.this);
    }

    /**
     * Renders conversations; getCount and getItem read the field directly, so they follow
     * whichever list addList last installed.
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
            View view;
            if (convertView == null) {
                // Rows are inflated without a parent and reused through convertView.
                view = getLayoutInflater().inflate(R.layout.conversation_message, null);
            } else {
                view = convertView;
            }
            Conversation conv = conversations.get(position);
            TextView tv = view.findViewById(R.id.name);
            ImageView header = view.findViewById(R.id.header);
            tv.setText(conv.getName());
            TextView tv2 = view.findViewById(R.id.content);
            // The content is cast to Text, so each listed message must carry text content.
            tv2.setText(((Text) conv.message.content).text);

            // Glide loads the avatar; on error it shows the group or user default image that
            // matches the row type.
            if (conv.type == 2) {
                Glide.with(GroupDetailSearchActivity.this).load(conv.getAvatar()).apply(RequestOptions.errorOf(R.drawable.default_group)).into(header);
            } else if (conv.type == 1) {
                Glide.with(GroupDetailSearchActivity.this).load(conv.getAvatar()).apply(RequestOptions.errorOf(R.drawable.default_useravatar)).into(header);
            }
            return view;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position includes header views, so they are subtracted to index conversations. Example:
        // with no headers, position 3 maps to index 3 and the inner check passes for every row.
        if (position >= list.getHeaderViewsCount()) {
            int index = position - list.getHeaderViewsCount();
            Conversation conv = conversations.get(index);
            if (index >= list.getHeaderViewsCount()) {
                if (conv.type == 1) {
                    // Private hit: opens the peer chat with the peer uid, name, avatar and the
                    // message's local id so that screen can locate the message; current_uid is the
                    // signed-in IM id parsed as a long.
                    Intent intent = new Intent(this, PeerConversationActivity.class);
                    intent.putExtra("peer_uid", conv.cid);
                    intent.putExtra("peer_name", conv.getName());
                    intent.putExtra("message_id", conv.message.msgLocalID);
                    intent.putExtra("peer_avatar", conv.getAvatar());
                    intent.putExtra("type", SearchType.PRIVATE.getValue());
                    intent.putExtra("current_uid", Long.parseLong(MyAppUtils.getImID(this)));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (conv.type == 2) {
                    // Group hit: opens the group chat the same way, keyed by group id and without
                    // an avatar.
                    Intent intent = new Intent(this, QYGroupMessageActivity.class);
                    intent.putExtra("group_id", conv.cid);
                    intent.putExtra("group_name", conv.getName());
                    intent.putExtra("message_id", conv.message.msgLocalID);
                    intent.putExtra("type", SearchType.Group.getValue());
                    intent.putExtra("current_uid", Long.parseLong(MyAppUtils.getImID(this)));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Returns at most one conversation, because every kept message belongs to the group in
     * groupid, so the lookup below either creates it once or finds it. Example: 5 hits, 3 of them
     * sent to group 42, give one conversation with those 3 messages, which the handler turns into
     * 3 rows.
     */
    private ArrayList<Conversation> searchGroup(String newText) {
        ArrayList<Conversation> conversations = new ArrayList<Conversation>();


        DataBaseCache dbCache = DataBaseCache.getInstance(GroupDetailSearchActivity.this);
        GroupsBeanDao groupsBeanDao = dbCache.getGroupsBeanDao();

        ArrayList<IMessage> messages = GroupMessageDB.getInstance().search(newText);

        for (int i = 0; i < messages.size(); i++) {
            IMessage msg = messages.get(i);
            // A null groupid skips every message, giving an empty result.
            if (msg == null || groupid == null) {
                continue;
            }
            if (Long.parseLong(groupid) != msg.receiver) {
                continue;
            }
            long groupID = Long.parseLong(groupid);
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
            // The stored group's portrait becomes the avatar; it is looked up again for each kept
            // message.
            GroupList.GroupsBean groupsBean = groupsBeanDao.getGroupsBeanById(groupID + "");
            if (groupsBean != null) {
                conv.setAvatar(groupsBean.getPortrait());
            }
        }
        return conversations;
    }


    /**
     * Groups peer message hits by the other party, then keeps only the peer in im_id.
     */
    private ArrayList<Conversation> searchPeer(String newText) {
        List<Contact> contacts = ContactManager.getInstance().getAllContact();
        long uid = Token.getInstance().uid;
        ArrayList<Conversation> conversations = new ArrayList<Conversation>();
        ArrayList<IMessage> messages = PeerMessageDB.getInstance().search(newText);
        int i = 0;
        for (i = 0; i < messages.size(); i++) {
            IMessage msg = messages.get(i);
            // A null entry ends the loop, so messages after it are not grouped.
            if (msg == null) {
                break;
            }
            long peer = 0;
            // The peer is the side that is not the signed-in uid: a message sent by uid 100 to 200
            // belongs to peer 200, and so does one sent from 200 to 100.
            if (msg.sender == uid) {
                peer = msg.receiver;
            } else {
                peer = msg.sender;
            }

            int index = -1;
            for (int j = 0; j < conversations.size(); j++) {
                Conversation conv = conversations.get(j);
                if (conv.cid == peer) {
                    index = j;
                    break;
                }
            }
            Conversation conv;
            if (index == -1) {
                conv = new Conversation();
                conv.cid = peer;
                conv.type = 1;
                conv.setName(getUserName(peer));
                conversations.add(conv);
            } else {
                conv = conversations.get(index);
            }
            // The avatar comes from the first contact with the peer's id; without a matching
            // contact the avatar is not set.
            for (Contact c : contacts) {
                if (peer == c.getContactId()) {
                    conv.setAvatar(c.getAvatar());

                    break;
                }
            }

            conv.messages.add(msg);
        }

        // keep only the conversation with the requested peer
        if (conversations != null) {
            for (i = 0; i < conversations.size(); i++) {
                Conversation c = conversations.get(i);
                // im_id is parsed for each conversation; removing at i and then decrementing i
                // rechecks the element that slid into that slot. Example: cids 5, 9, 12 with im_id
                // 9 leave only 9.
                if (c.cid != Long.parseLong(im_id)) {
                    conversations.remove(i);
                    i--;
                }
            }

        }
        return conversations;
    }

    /**
     * Called from the search thread through searchPeer. Only contacts get a name: a stored
     * friend's non-empty display name wins, otherwise the contact name is used, and a uid with no
     * contact gives an empty name.
     */
    protected String getUserName(long uid) {
        for (Contact contact : contacts) {
            if (contact.getContactId() == uid) {
                DataBaseCache dbCache = DataBaseCache.getInstance(GroupDetailSearchActivity.this);
                FriendList.FriendBean friendBean = dbCache.getFriendBeanDao().getFriendByImUid(uid + "");
                if (friendBean != null) {
                    if (!TextUtils.isEmpty(friendBean.getDisplay_name())) {
                        return friendBean.getDisplay_name();
                    }
                    return contact.getName();
                }
                return contact.getName();

            }
        }
        return "";
    }

    /**
     * Uses the group's topic from GroupDB as its name, or an empty string if the group is not
     * stored.
     */
    protected String getGroupName(long gid) {
        Group g = GroupDB.getInstance().loadGroup(gid);
        return g == null ? "" : g.topic;
    }

}
