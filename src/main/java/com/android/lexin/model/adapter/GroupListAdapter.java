/*
 * Backs a ListView of groups, one row per GroupList.GroupsBean showing the group's name and
 * portrait. getView reuses recycled rows through a ViewHolder kept in the row's tag, and hands
 * portrait loading to Glide, which shows the default group drawable while loading and when loading
 * fails.
 */
package com.android.lexin.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.baseInfo.GroupList;
import com.android.lexin.model.R;
import com.android.lexin.model.view.SelectableRoundedImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 群组列表：群头像 + 群名称。
 */
public class GroupListAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null, in which case getCount reports no rows.
     */
    private List<GroupList.GroupsBean> list;

    public GroupListAdapter(Context context, List<GroupList.GroupsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so an id does not stay with a group when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its views are looked up once; recycled rows carry the holder
        // in their tag, so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_list, parent, false);
            holder = new ViewHolder();
            holder.avatar = (SelectableRoundedImageView) convertView.findViewById(R.id.img_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tv_nickname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GroupList.GroupsBean bean = list.get(position);
        holder.name.setText(bean.getName());
        Glide.with(context)
                .load(bean.getPortrait())
                .apply(new RequestOptions().placeholder(R.drawable.default_group).error(R.drawable.default_group))
                .into(holder.avatar);
        return convertView;
    }

    private static class ViewHolder {
        SelectableRoundedImageView avatar;
        TextView name;
    }
}
