package com.android.lexin.model.adapter.at;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.baseInfo.GroupMemberInfo;
import com.android.lexin.model.R;
import com.android.lexin.model.view.SelectableRoundedImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 选择 @ 的群成员列表（按 letters 排好序），每个字母的第一行显示字母分组头。
 */
public class AtAdapter extends BaseAdapter {
    private Context context;
    private List<GroupMemberInfo.MembersBean> list;

    public AtAdapter(Context context, List<GroupMemberInfo.MembersBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 换成新的数据列表并刷新（保留传入的引用）。
     */
    public void updateListView(List<GroupMemberInfo.MembersBean> list) {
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
        GroupMemberInfo.MembersBean bean = list.get(position);
        // 该字母第一次出现的位置显示分组头
        int section = sectionOf(bean.getLetters());
        if (position == getPositionForSection(section)) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(String.valueOf((char) section));
        } else {
            holder.catalog.setVisibility(View.GONE);
        }
        // 群名片优先，其次昵称、账号
        if (!TextUtils.isEmpty(bean.getDisplay_name())) {
            holder.name.setText(bean.getDisplay_name());
        } else if (!TextUtils.isEmpty(bean.getNickname())) {
            holder.name.setText(bean.getNickname());
        } else {
            holder.name.setText(bean.getAccount());
        }
        Glide.with(context)
                .load(bean.getPortrait())
                .apply(new RequestOptions().placeholder(R.drawable.default_useravatar).error(R.drawable.default_useravatar))
                .into(holder.avatar);
        return convertView;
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

    /**
     * letters 首字母大写，没有 letters 时为 '#'。
     */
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
