/*
 * Draws friend rows on top of LetterAdapter. getView reuses a ViewHolder stored in the row's tag,
 * then calls showCatalog for the group header, sets the display name and loads the portrait.
 * getLetters gives the base class each friend's letters value.
 */
package com.android.lexin.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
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
public class FriendListAdapter extends LetterAdapter<FriendList.FriendBean> {

    public FriendListAdapter(Context context, List<FriendList.FriendBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row is inflated only when nothing is recycled, and its three child views are looked
        // up once and stored in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_friend_list, parent, false);
            holder = new ViewHolder();
            holder.catalog = (TextView) convertView.findViewById(R.id.title);
            holder.avatar = (SelectableRoundedImageView) convertView.findViewById(R.id.img_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tv_nickname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FriendList.FriendBean bean = dataSet.get(position);
        // The header's visibility is left to the base class's showCatalog, based on the row
        // position.
        showCatalog(holder.catalog, position);
        holder.name.setText(bean.getDisplay_name());
        // The default avatar covers both loading and failure.
        Glide.with(mContext)
                .load(bean.getPortrait())
                .apply(new RequestOptions().placeholder(R.drawable.default_useravatar).error(R.drawable.default_useravatar))
                .into(holder.avatar);
        return convertView;
    }

    @Override
    protected String getLetters(FriendList.FriendBean item) {
        // Returns the friend's own letters field unchanged.
        return item.getLetters();
    }

    /**
     * Caches the header, avatar and name views of one row.
     */
    private static class ViewHolder {
        TextView catalog;
        SelectableRoundedImageView avatar;
        TextView name;
    }
}
