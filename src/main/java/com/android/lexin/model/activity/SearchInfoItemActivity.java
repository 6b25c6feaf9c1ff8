/*
 * Shows each matching message of one search-result conversation as its own row and opens the
 * matching chat at the tapped message. initView reads the Conversation passed under the "conv"
 * extra, expands its messages into single-message copies and binds them through ContactAdapter.
 * Without that extra the list gets no adapter and stays empty.
 */
package com.android.lexin.model.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.lexin.model.R;
import com.android.lexin.model.utils.MyAppUtils;
import com.torvinor.bauhinia.db.message.Text;
import com.torvinor.goubuli.model.Conversation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 聊天记录页面
 **/
public class SearchInfoItemActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.ibtn_go_back)
    ImageButton ibtnGoBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.mlist)
    ListView mlist;
    /**
     * Holds one row per message of conversation; it is null until initView finds the extra.
     */
    List<Conversation> conversations;
    ContactAdapter adapter;
    /**
     * The Conversation that SearchInfoActivity serialized under "conv", holding all of its
     * matching messages.
     */
    Conversation conversation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_info_item);
        super.onCreate(savedInstanceState);

    }

    /**
     * Reads the "conv" extra and builds the rows; a missing bundle or a null value leaves the list
     * without an adapter or click listener.
     */
    @Override
    public void initView() {
        super.initView();
        tvTitleName.setText("聊天记录");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            conversation = (Conversation) bundle.getSerializable("conv");
            if (conversation != null) {
                // one list row per matched message
                conversations = new ArrayList<>();
                // Each row copies the shared fields of conversation and keeps a single message in
                // message rather than messages. Clicks and getView read conv.message. A
                // conversation with N messages gives N rows.
                for (int i = 0; i < conversation.messages.size(); i++) {
                    Conversation cm = new Conversation();
                    cm.cid = conversation.cid;
                    cm.message = conversation.messages.get(i);
                    cm.setAvatar(conversation.getAvatar());
                    cm.setDetail(conversation.getDetail());
                    cm.setName(conversation.getName());
                    cm.type = conversation.type;
                    cm.rowid = conversation.rowid;
                    cm.setUnreadCount(conversation.getUnreadCount());
                    conversations.add(cm);
                }
                // The adapter and the click listener are attached only after conversations is
                // built, so getCount never reads a null list.
                adapter = new ContactAdapter();
                mlist.setAdapter(adapter);
                mlist.setOnItemClickListener(this);
            }
        }
    }

    @OnClick({R.id.ibtn_go_back})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //header view
        if (position < mlist.getHeaderViewsCount()) {
            return;
        }
        // Turns a list position into a row index by subtracting the header count; for example,
        // with no headers the position is used as it is.
        position = position - mlist.getHeaderViewsCount();
        Conversation conv = conversations.get(position);

        // Rows keep conversation.type, so type 1 opens the peer chat and type 2 opens the group
        // chat. Both are positioned at the row's msgLocalID.
        if (conv.type == 1) {
            Intent intent = new Intent(SearchInfoItemActivity.this, PeerConversationActivity.class);
            intent.putExtra("peer_uid", conv.cid);
            intent.putExtra("peer_name", conv.getName());
            intent.putExtra("peer_avatar", conv.getAvatar());
            intent.putExtra("message_id", conv.message.msgLocalID);
            intent.putExtra("current_uid", Long.parseLong(MyAppUtils.getImID(this)));
            intent.putExtra("secret", false);
            intent.putExtra("state", 1);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (conv.type == 2) {
            Intent intent = new Intent(SearchInfoItemActivity.this, QYGroupMessageActivity.class);
            intent.putExtra("group_id", conv.cid);
            intent.putExtra("message_id", conv.message.msgLocalID);
            intent.putExtra("group_name", conv.getName());
            intent.putExtra("current_uid", Long.parseLong(MyAppUtils.getImID(this)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Reads conversations on every call, so it must not be attached before initView fills that
     * list.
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
            if (convertView == null) {
                view = getLayoutInflater().inflate(R.layout.conversation_message, null);
            } else {
                view = convertView;
            }
            Conversation conv = conversations.get(position);
            TextView tv = view.findViewById(R.id.name);
            ImageView header = view.findViewById(R.id.header);
            tv.setText(conv.getName());
            TextView tv1 = view.findViewById(R.id.content);
            // Each row's message must hold Text content for this cast to succeed; any other
            // content type throws ClassCastException.
            tv1.setText(((Text) conv.message.content).text);
            // The row type picks the fallback drawable: the group default for type 2 and the user
            // default for type 1.
            if (conv.type == 2) {
                Glide.with(SearchInfoItemActivity.this).load(conv.getAvatar()).apply(RequestOptions.errorOf(R.drawable.default_group)).into(header);
            } else if (conv.type == 1) {
                Glide.with(SearchInfoItemActivity.this).load(conv.getAvatar()).apply(RequestOptions.errorOf(R.drawable.default_useravatar)).into(header);
            }
            return view;
        }
    }
}
