/*
 * Lists group members in a mode chosen by the type code. In the MANAGEMENT, ADMINISTRATOR and
 * CANCELADMINISTRATOR modes each row shows a checkbox whose state lives in the member bean's check
 * flag. In MANAGEMENT mode, checking a member unchecks the previously checked one and records the
 * new position in thePrevious, which getThePrevious turns back into a member. Row titles prefer
 * the display name stored in the local friend cache, looked up by IM uid, over the member's own
 * name, and a badge marks the owner or an administrator.
 */
package com.android.lexin.model.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baseInfo.FriendList;
import com.android.baseInfo.GroupMemberInfo;
import com.android.lexin.model.R;
import com.android.lexin.model.activity.GroupMemberListActivity;
import com.android.lexin.model.view.SelectableRoundedImageView;
import com.android.persistence.DataBaseCache;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class GroupMemberAllAdapter extends BaseAdapter {

    private Context context;
    private List<GroupMemberInfo.MembersBean> list;
    /**
     * Compared with GroupMemberListActivity's constants to decide whether rows show checkboxes.
     */
    private int type;
    /**
     * Position of the member checked under type 20, or -1 if none is checked.
     */
    private int thePrevious = -1;

    public GroupMemberAllAdapter(Context context, List<GroupMemberInfo.MembersBean> list, int type) {
        this.context = context;
        // Holds the caller's list itself; thePrevious and the listeners index into it directly.
        this.list = list;
        this.type = type;
    }

    public GroupMemberInfo.MembersBean getThePrevious() {
        // Null while no member is checked under type 20.
        return thePrevious == -1 ? null : list.get(thePrevious);
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Read first, so the checkbox listener below can capture this member.
        final GroupMemberInfo.MembersBean bean = list.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.group_member_item, parent, false);
            viewHolder.mImageView = convertView.findViewById(R.id.share_icon);
            viewHolder.title = convertView.findViewById(R.id.share_name);
            viewHolder.checkBox = convertView.findViewById(R.id.check_box);
            viewHolder.lvImage = convertView.findViewById(R.id.lv_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (bean != null) {
            // Queries the friend cache on every bind, by the member's IM uid.
            FriendList.FriendBean friendBean = DataBaseCache.getInstance(context).getFriendBeanDao().getFriendByImUid(bean.getIm_uid());
            // The emptiness test reads the display_name field directly, while the text comes from
            // the getter.
            if (friendBean != null && !TextUtils.isEmpty(friendBean.display_name)) {
                viewHolder.title.setText(friendBean.getDisplay_name());
            } else {
                viewHolder.title.setText(bean.getDisplay_name());
            }
            Glide.with(context).load(bean.getPortrait()).apply(RequestOptions.errorOf(R.drawable.default_useravatar)).into(viewHolder.mImageView);
            // Only these three modes show checkboxes; every other mode hides them.
            if (type == GroupMemberListActivity.MANAGEMENT || type == GroupMemberListActivity.ADMINISTRATOR || type == GroupMemberListActivity.CANCELADMINISTRATOR) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                // The drawable is picked from the bean, so a recycled row shows this member's
                // state rather than the previous one's.
                if (bean.isCheck()) {
                    viewHolder.checkBox.setButtonDrawable(R.drawable.checkbox_checked);
                } else {
                    viewHolder.checkBox.setButtonDrawable(R.drawable.checkbox_uncheck);
                }
                final ViewHolder finalViewHolder = viewHolder;
                // The checkbox's own state is set from the bean too, with no listener attached, so
                // a tap on a reused row toggles from this member's selection.
                viewHolder.checkBox.setOnCheckedChangeListener(null);
                viewHolder.checkBox.setChecked(bean.isCheck());
                viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            finalViewHolder.checkBox.setButtonDrawable(R.drawable.checkbox_checked);
                        } else {
                            finalViewHolder.checkBox.setButtonDrawable(R.drawable.checkbox_uncheck);
                        }
                        // The flag is kept on the bean, so it survives row recycling and
                        // getThePrevious can read it.
                        bean.setCheck(b);
                        // type 20 allows only one checked member at a time
                        if (type == GroupMemberListActivity.MANAGEMENT) {
                            if (b) {
                                if (thePrevious >= 0) {
                                    // With member 2 checked, tapping member 5 unchecks bean 2 and
                                    // redraws so row 2 shows unchecked; thePrevious then becomes
                                    // 5.
                                    list.get(thePrevious).setCheck(false);
                                    notifyDataSetChanged();
                                }
                                // This is the position captured when the row was bound.
                                thePrevious = position;
                            } else if (thePrevious == position) {
                                // The chosen member was unchecked: none is chosen now.
                                thePrevious = -1;
                            }
                        }
                    }
                });
            } else {
                // Modes without selection hide the checkbox entirely.
                viewHolder.checkBox.setVisibility(View.GONE);
            }
            // 0:群成员 1:群主 2:管理
            if (bean.getRole().equals("0")) {
                //普通成员
                viewHolder.lvImage.setImageDrawable(null);
            } else if (bean.getRole().equals("1")) {
                //群主
                viewHolder.lvImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_group_owner));
            } else if (bean.getRole().equals("2")) {
                //管理员
                viewHolder.lvImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_group_administrator));
            }
        }
        return convertView;
    }

    /**
     * Holds the row's views and is stored in the row's tag, so recycled rows skip findViewById.
     */
    public class ViewHolder {
        SelectableRoundedImageView mImageView;
        TextView title;
        CheckBox checkBox;
        ImageView lvImage;
    }

}
