package com.android.lexin.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.baseInfo.FriendList;
import com.android.lexin.model.R;
import com.android.lexin.model.view.SelectableRoundedImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 通讯录好友列表（按 letters 排好序），每个字母的第一行显示字母分组头。
 */
public class FriendListAdapter extends BaseAdapter {
    private Context context;
    private List<FriendList.FriendBean> list;

    public FriendListAdapter(Context context, List<FriendList.FriendBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 换成新的数据列表并刷新（保留传入的引用）。
     */
    public void updateListView(List<FriendList.FriendBean> list) {
        this.list = list;
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_friend_list, parent, false);
            holder = new ViewHolder();
            holder.catalog = (TextView) convertView.findViewById(R.id.title);
            holder.avatar = (SelectableRoundedImageView) convertView.findViewById(R.id.img_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tv_nickname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FriendList.FriendBean bean = list.get(position);
        // 该字母第一次出现的位置显示分组头
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(String.valueOf((char) section));
        } else {
            holder.catalog.setVisibility(View.GONE);
        }
        holder.name.setText(bean.getDisplay_name());
        Glide.with(context)
                .load(bean.getPortrait())
                .apply(new RequestOptions().placeholder(R.drawable.default_useravatar).error(R.drawable.default_useravatar))
                .into(holder.avatar);
        return convertView;
    }

    /**
     * position 行的分组字母（letters 首字母大写，没有 letters 时为 '#'）。
     */
    private int getSectionForPosition(int position) {
        return sectionOf(list.get(position).getLetters());
    }

    /**
     * 首字母为 section 的第一行位置，没有返回 -1。
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (sectionOf(list.get(i).getLetters()) == section) {
                return i;
            }
        }
        return -1;
    }

    private static int sectionOf(String letters) {
        if (letters == null || letters.isEmpty()) {
            return '#';
        }
        return Character.toUpperCase(letters.charAt(0));
    }

    private static class ViewHolder {
        TextView catalog;
        SelectableRoundedImageView avatar;
        TextView name;
    }
}
