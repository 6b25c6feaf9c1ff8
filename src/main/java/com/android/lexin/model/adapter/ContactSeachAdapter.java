/*
 * Shows search results that mix friends and groups under sticky section headers. getHeaderId puts
 * a friend in section 0 and anything else in section 1, and getHeaderView uses that id as an index
 * into the two header titles. getView fills the avatar, title and nickname according to the item's
 * type. It also attaches a click listener that opens the user detail screen or the group message
 * screen and then finishes the hosting activity. setData swaps in the list without notifying, so a
 * redraw needs a separate notifyDataSetChanged.
 */
package com.android.lexin.model.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.baseInfo.FriendList;
import com.android.baseInfo.GroupList;
import com.android.lexin.model.R;
import com.android.lexin.model.activity.QYGroupMessageActivity;
import com.android.lexin.model.activity.UserDetailActivity;
import com.android.lexin.model.utils.GroupMemberType;
import com.android.lexin.model.view.SelectableRoundedImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ContactSeachAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * Raw list holding FriendList.FriendBean and GroupList.GroupsBean objects side by side.
     */
    private List data = new ArrayList<>();
    private Context context;
    /**
     * The index matches the ids from getHeaderId: 0 for friends and 1 for every other item.
     */
    private List<String> header = Arrays.asList("联系人", "聊天");

    public ContactSeachAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        ViewHolderHeader viewHolderGroup;
        if (convertView == null) {
            viewHolderGroup = new ViewHolderHeader();
            // The holder is cached in the view's tag, so recycled header views skip findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_contact_search_group, null);
            viewHolderGroup.titleView = convertView.findViewById(R.id.txt);
            convertView.setTag(viewHolderGroup);
        } else {
            viewHolderGroup = (ViewHolderHeader) convertView.getTag();
        }
        // The long id is cast back to int to index header; only 0 and 1 are ever produced.
        viewHolderGroup.titleView.setText(header.get((int) getHeaderId(position)));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        Object object = data.get(position);
        if (object instanceof FriendList.FriendBean) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderChild viewHolderChild;
        if (convertView == null) {
            viewHolderChild = new ViewHolderChild();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_contact_search_child, null);
            viewHolderChild.image = convertView.findViewById(R.id.image);
            viewHolderChild.display_name = convertView.findViewById(R.id.display_name);
            viewHolderChild.nick_name = convertView.findViewById(R.id.nick_name);
            convertView.setTag(viewHolderChild);
        } else {
            viewHolderChild = (ViewHolderChild) convertView.getTag();
        }
        // These stay null for an item that is neither a friend nor a group.
        String display_name = null;
        String nick_name = null;
        String imageUrl = null;
        Object object = data.get(position);
        if (object instanceof FriendList.FriendBean) {
            FriendList.FriendBean friendBean = (FriendList.FriendBean) object;
            imageUrl = friendBean.getPortrait();
            display_name = friendBean.getDisplay_name();
            nick_name = friendBean.getNickname();
            // The listener is replaced on every bind, so a recycled row opens the item it now
            // shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status is compared as a string. A match sends GroupMemberType.FRIEND as
                    // the path value; any other status sends ONE_FRIEND. Both branches pass the
                    // same friend object under "friend".
                    if ("10".equals(friendBean.getStatus())) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("friend", friendBean);
                        bundle.putString(GroupMemberType.PATH.getValue(), GroupMemberType.FRIEND.getValue());
                        // After the screen starts, context is cast to Activity and finished, so
                        // this adapter must be built with an Activity as its context.
                        UserDetailActivity.start(context, bundle);
                        ((Activity) context).finish();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("friend", friendBean);
                        bundle.putString(GroupMemberType.PATH.getValue(), GroupMemberType.ONE_FRIEND.getValue());
                        UserDetailActivity.start(context, bundle);
                        ((Activity) context).finish();
                    }
                }
            });
            viewHolderChild.nick_name.setVisibility(View.VISIBLE);
        } else if (object instanceof GroupList.GroupsBean) {
            GroupList.GroupsBean groupsBean = (GroupList.GroupsBean) object;
            imageUrl = groupsBean.getPortrait();
            display_name = groupsBean.getName();
            // Groups have no nickname; the nickname row is hidden for them below.
            nick_name = "";
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group id string is parsed to a long when clicked; a non-numeric id
                    // throws NumberFormatException here.
                    QYGroupMessageActivity.start(context, Long.parseLong(groupsBean.getId()), groupsBean.getName(), groupsBean.getPortrait());
                    ((Activity) context).finish();
                }
            });
            viewHolderChild.nick_name.setVisibility(View.GONE);
        }
        // The default avatar drawable is shown if the image load fails.
        Glide.with(context).load(imageUrl).apply(RequestOptions.errorOf(R.drawable.default_useravatar)).into(viewHolderChild.image);
        // An empty title falls back to the nickname: a friend with no display name and nickname
        // "Ann" shows "Ann" as the title and again in the prefixed nickname line.
        if (TextUtils.isEmpty(display_name)) {
            display_name = nick_name;
        }
        viewHolderChild.display_name.setText(display_name);
        // The prefix is always added; for groups this row is hidden.
        viewHolderChild.nick_name.setText("昵称：" + nick_name);
        return convertView;
    }

    public void setData(List data) {
        // Keeps the caller's list itself rather than a copy, and does not notify.
        this.data = data;
    }

    private static class ViewHolderHeader {
        public TextView titleView;
    }

    private static class ViewHolderChild {
        public SelectableRoundedImageView image;
        public TextView display_name;
        public TextView nick_name;
    }
}
