/*
 * Lists group members to pick for an @ mention, with letter headers from LetterAdapter. Each row
 * shows the member's group card name, falling back to nickname and then account, plus a portrait
 * loaded by Glide with the default user avatar as placeholder and error image. Rows are recycled
 * through a ViewHolder kept in the view tag.
 */
package com.android.lexin.model.adapter.at;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.baseInfo.GroupMemberInfo;
import com.android.lexin.model.R;
import com.android.lexin.model.adapter.LetterAdapter;
import com.android.lexin.model.view.SelectableRoundedImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 选择 @ 的群成员列表（按 letters 排好序），每个字母的第一行显示字母分组头。
 */
public class AtAdapter extends LetterAdapter<GroupMemberInfo.MembersBean> {

    public AtAdapter(Context context, List<GroupMemberInfo.MembersBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflates the shared friend-list row layout, which includes the catalog header view.
            convertView = mInflater.inflate(R.layout.item_friend_list, parent, false);
            holder = new ViewHolder();
            holder.catalog = (TextView) convertView.findViewById(R.id.title);
            holder.avatar = (SelectableRoundedImageView) convertView.findViewById(R.id.img_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tv_nickname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GroupMemberInfo.MembersBean bean = dataSet.get(position);
        // Must run on every bind, recycled or not, because a reused row may still show the header
        // of its previous position.
        showCatalog(holder.catalog, position);
        // 群名片优先，其次昵称、账号
        if (!TextUtils.isEmpty(bean.getDisplay_name())) {
            holder.name.setText(bean.getDisplay_name());
        } else if (!TextUtils.isEmpty(bean.getNickname())) {
            holder.name.setText(bean.getNickname());
        } else {
            holder.name.setText(bean.getAccount());
        }
        Glide.with(mContext)
                .load(bean.getPortrait())
                .apply(new RequestOptions().placeholder(R.drawable.default_useravatar).error(R.drawable.default_useravatar))
                .into(holder.avatar);
        return convertView;
    }

    @Override
    protected String getLetters(GroupMemberInfo.MembersBean item) {
        // Section key for LetterAdapter; a null or empty value files the member under '#'.
        return item.getLetters();
    }

    private static class ViewHolder {
        TextView catalog;
        SelectableRoundedImageView avatar;
        TextView name;
    }
}
