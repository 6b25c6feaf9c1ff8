/*
 * Shows the home conversation list. load reads every Conversation from ConversationDB, fills in
 * name, avatar and do-not-disturb from the cached group or friend record, builds the preview text,
 * orders the list through SetUpTop and pushes the total unread count to HomeActivity. A reload
 * runs on resume, on each incoming IM message, and after the delete and clear-history EventBus
 * events, and the adapter null checks keep load from running before initView has built the
 * adapter. The IM observer and the EventBus subscription are registered in onCreate and released
 * in onDestroy.
 */
package com.android.lexin.model.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.baseInfo.FriendList;
import com.android.baseInfo.GroupList;
import com.android.evenBusInfo.EventClearConversationHistory;
import com.android.evenBusInfo.EventDeleteConversation;
import com.android.lexin.model.Conversation.ConversationTool;
import com.android.lexin.model.R;
import com.android.lexin.model.activity.HomeActivity;
import com.android.lexin.model.activity.MessageActivity;
import com.android.lexin.model.activity.SearchInfoActivity;
import com.android.lexin.model.utils.AtUtils;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.lexin.model.view.ConversationView;
import com.android.lexin.model.view.MorePopWindow;
import com.android.persistence.DataBaseCache;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.goubuli.model.Conversation;
import com.torvinor.goubuli.model.ConversationDB;
import com.torvinor.im.IMService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab 0 of HomeActivity: the conversation list.
 */
public class ConversationFragment extends BaseFragment {

    /**
     * Backs both the adapter and item clicks, and each load replaces its contents so that
     * positions match what the list shows.
     */
    private final List<Conversation> conversations = new ArrayList<>();
    private ConversationAdapter adapter;

    /**
     * Unix time in seconds, as IMessage.timestamp takes it.
     */
    public static int now() {
        // Integer division drops the milliseconds, e.g. 1,700,000,000,123 ms gives 1,700,000,000.
        return (int) (System.currentTimeMillis() / 1000);
    }

    @Override
    protected View setContentView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.rc_fr_conversationlist, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        IMService.getInstance().addObserver(observer);
    }

    /** An arriving group message that @s me (or all) leaves the @ record its row shows; rows reload. */
    private final IMService.Observer observer = new IMService.Observer() {
        @Override
        public void onMessage(IMessage msg, boolean group) {
            // Does nothing without an attached activity, since both the @ record and the reload
            // need a Context.
            Context ctx = getActivity();
            if (ctx == null) {
                return;
            }
            if (group) {
                // A throwaway Conversation and ConversationView exist only to reuse the view's @
                // detection on this message; the record is keyed by the group id in msg.receiver
                // and the message uuid.
                Conversation c = new Conversation();
                c.message = msg;
                ConversationView probe = new ConversationView(ctx);
                if (probe.atPerson(c) || probe.atAll(c)) {
                    AtUtils.getInstance().insertAtData(ctx, String.valueOf(msg.receiver), msg.content.uuid);
                }
            }
            // Skips the reload before initView has built the adapter, because load calls
            // notifyDataSetChanged on it.
            if (adapter != null) {
                load();
            }
        }
    };

    @Override
    public void initView() {
        super.initView();
        ListView listView = contentView.findViewById(R.id.conv_list);
        adapter = new ConversationAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type 2 rows open the group chat, matching load's group lookup; any other type
                // opens a peer chat with the cached name and avatar.
                Conversation c = conversations.get(position);
                if (c.type == 2) {
                    ConversationTool.getInstance().onGroupClick(getActivity(), c.cid, c.getName());
                } else {
                    ConversationTool.getInstance().onPeerClick(getActivity(), String.valueOf(c.cid), c.getName(), c.getAvatar(), false, 1);
                }
            }
        });
        contentView.findViewById(R.id.iv_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MorePopWindow(getActivity()).showPopupWindow(v);
            }
        });
        contentView.findViewById(R.id.conv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchInfoActivity.class));
            }
        });
        // First fill; onResume reloads again once the adapter exists.
        load();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            load();
        }
    }

    private void load() {
        Context ctx = getActivity();
        if (ctx == null) {
            return;
        }
        DataBaseCache cache = DataBaseCache.getInstance(ctx);
        // Friend details are looked up only while a login record exists; otherwise peer rows fall
        // back to their cid as the name.
        boolean loggedIn = cache.getLoginInfoDao().getLoginInfo() != null;
        List<Conversation> list = ConversationDB.getInstance().getConversations();
        int unread = 0;
        for (Conversation c : list) {
            // Rows without a message get an empty one so the do-not-disturb flag and the preview
            // below never dereference null.
            if (c.message == null) {
                c.message = new IMessage();
            }
            String name = null;
            String avatar = null;
            String dontDisturb = null;
            if (c.type == 2) {
                GroupList.GroupsBean group = cache.getGroupsBeanDao().getGroupsBeanById(String.valueOf(c.cid));
                if (group != null) {
                    name = group.getName();
                    avatar = group.getPortrait();
                    dontDisturb = group.getDont_disturb();
                }
            } else if (loggedIn) {
                FriendList.FriendBean friend = cache.getFriendByLoginUserAndImUid(String.valueOf(c.cid));
                if (friend != null) {
                    name = friend.getDisplay_name();
                    avatar = friend.getPortrait();
                    dontDisturb = friend.getDont_disturb();
                }
            }
            // Missing cache data still gives a usable row: the cid as name, a null avatar and
            // do-not-disturb off, since only the string "1" turns it on.
            c.setName(name == null ? String.valueOf(c.cid) : name);
            c.setAvatar(avatar);
            c.message.setDontDisturb("1".equals(dontDisturb));
            c.setDetail(MessageActivity.previewText(c.message));
            // Unread counts of all rows are added, muted ones included, for the tab badge.
            unread += c.getUnreadCount();
        }
        conversations.clear();
        // The order SetUpTop returns is the order shown, and it replaces the previous contents.
        conversations.addAll(new MyAppUtils().SetUpTop(list, ctx));
        adapter.notifyDataSetChanged();
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).showNumberMags(unread);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteConversation(EventDeleteConversation event) {
        // Removed from the store first so the reload no longer sees the row.
        ConversationDB.getInstance().removeConversation(event.cid, event.type);
        if (adapter != null) {
            load();
        }
    }

    /** The history is gone: the row stays, without a latest message. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearHistory(EventClearConversationHistory event) {
        for (Conversation c : ConversationDB.getInstance().getConversations()) {
            // Every stored conversation with that cid is rewritten, whatever its type.
            if (c.cid == event.id) {
                IMessage empty = new IMessage();
                // Keeps the old timestamp on the blank message; a conversation that had no message
                // gets 0.
                empty.timestamp = c.message == null ? 0 : c.message.timestamp;
                c.message = empty;
                ConversationDB.getInstance().addConversation(c);
            }
        }
        if (adapter != null) {
            load();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters both listeners added in onCreate so they stop calling into a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        IMService.getInstance().removeObserver(observer);
        super.onDestroy();
    }

    private class ConversationAdapter extends BaseAdapter {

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
            // Reuses the ConversationView the list hands back when there is one, and otherwise
            // builds a new one.
            ConversationView view = convertView instanceof ConversationView
                    ? (ConversationView) convertView : new ConversationView(getActivity());
            view.setConversation(conversations.get(position));
            return view;
        }
    }
}
