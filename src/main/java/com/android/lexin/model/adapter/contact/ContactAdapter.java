/*
 * Drives the contact picker for both multi-select (checkBox) and single-select (checkPosition)
 * flows. Selection lives in checkedMap keyed by friend id rather than by row, so it survives
 * updateListView swapping in a filtered list, and each change calls notifyDataSetChanged so
 * getView redraws check state from the map. Callers read the result with getCheckedonItemData,
 * getCheckedonItemDataid or getItemDataid and update the confirm button through setTextAlpha.
 */
package com.android.lexin.model.adapter.contact;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.baseInfo.FriendList.FriendBean;
import com.android.lexin.model.R;
import com.android.lexin.model.adapter.LetterAdapter;
import com.android.lexin.model.view.SelectableRoundedImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择联系人列表（建群、拉人、踢人、转让、设置管理员、发名片）。
 * 勾选状态按好友 id 记录，过滤列表后依然保留；每个字母的第一行显示字母分组头。
 */
public class ContactAdapter extends LetterAdapter<FriendBean> {
    /**
     * 确定按钮，显示已选人数；可为 null。
     */
    private TextView confirm;
    /**
     * 已勾选的好友，按勾选顺序。
     */
    private Map<String, FriendBean> checkedMap = new LinkedHashMap<>();
    /**
     * Both flags start false, so rows show a checkbox and an avatar until the setters change them.
     */
    private boolean hideCheckBox;
    private boolean hideAvatar;

    public ContactAdapter(Context context, List<FriendBean> list) {
        super(context, list);
    }

    public ContactAdapter(Context context, List<FriendBean> list, TextView confirm) {
        this(context, list);
        this.confirm = confirm;
        // Starts the confirm button in its dimmed zero-selection state.
        setTextAlpha(0);
    }

    /**
     * true 时隐藏每行的勾选框（发名片时直接点选）。
     */
    public void setCheckBox(boolean hideCheckBox) {
        this.hideCheckBox = hideCheckBox;
        notifyDataSetChanged();
    }

    /**
     * true 时隐藏每行的头像。
     */
    public void setAvatar(boolean hideAvatar) {
        this.hideAvatar = hideAvatar;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_contact_select, parent, false);
            holder = new ViewHolder();
            holder.catalog = (TextView) convertView.findViewById(R.id.title);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
            holder.avatar = (SelectableRoundedImageView) convertView.findViewById(R.id.img_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tv_nickname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FriendBean bean = dataSet.get(position);
        showCatalog(holder.catalog, position);
        holder.checkBox.setVisibility(hideCheckBox ? View.GONE : View.VISIBLE);
        // Check state comes from the map, not from the recycled view, so scrolling cannot carry a
        // tick over to another friend.
        holder.checkBox.setChecked(checkedMap.containsKey(bean.getId()));
        holder.name.setText(bean.getDisplay_name());
        if (hideAvatar) {
            holder.avatar.setVisibility(View.GONE);
        } else {
            holder.avatar.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(bean.getPortrait())
                    .apply(new RequestOptions().placeholder(R.drawable.default_useravatar).error(R.drawable.default_useravatar))
                    .into(holder.avatar);
        }
        return convertView;
    }

    /**
     * 多选：记录 id 对应好友的勾选状态。
     */
    public void checkBox(String id, boolean isChecked) {
        if (isChecked) {
            // The bean is looked up in the current dataSet, so ticking an id not in the shown list
            // is ignored, while unticking works for any id.
            FriendBean bean = findById(id);
            if (bean != null) {
                checkedMap.put(id, bean);
            }
        } else {
            checkedMap.remove(id);
        }
        notifyDataSetChanged();
    }

    /**
     * 单选：选中 id 并取消其它；再次点已选中的一项则取消。
     */
    public void checkPosition(String id) {
        // Read before clearing: with A selected, checkPosition(B) leaves only B, while
        // checkPosition(A) leaves nothing selected.
        boolean wasChecked = checkedMap.containsKey(id);
        checkedMap.clear();
        if (!wasChecked) {
            FriendBean bean = findById(id);
            if (bean != null) {
                checkedMap.put(id, bean);
            }
        }
        notifyDataSetChanged();
    }

    private FriendBean findById(String id) {
        if (dataSet != null) {
            for (FriendBean bean : dataSet) {
                // Compares from the bean side, so a null argument matches nothing and beans
                // without an id are skipped.
                if (bean.getId() != null && bean.getId().equals(id)) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * 已勾选的好友（ArrayList，可序列化）。
     */
    public List<FriendBean> getCheckedonItemData() {
        // Returns a fresh copy, so callers may keep or change it without touching the selection.
        return new ArrayList<>(checkedMap.values());
    }

    /**
     * 已勾选好友的 id。
     */
    public List<String> getCheckedonItemDataid() {
        return new ArrayList<>(checkedMap.keySet());
    }

    /**
     * 单选时选中的好友 id，没有选中返回 null。
     */
    public String getItemDataid() {
        // Returns the first key in insertion order; after checkPosition the map holds at most one
        // entry.
        for (String id : checkedMap.keySet()) {
            return id;
        }
        return null;
    }

    /**
     * 按已选人数更新确定按钮：有选中时不透明并显示 "确定(n)"，否则半透明显示 "确定"。
     */
    public void setTextAlpha(int count) {
        // Null when the adapter is built with the two-argument constructor, so the call does
        // nothing there.
        if (confirm == null) {
            return;
        }
        confirm.setVisibility(View.VISIBLE);
        // For count 3 the button reads "确定(3)" at full opacity; zero or a negative count dims it
        // to half.
        if (count > 0) {
            confirm.setAlpha(1f);
            confirm.setText("确定(" + count + ")");
        } else {
            confirm.setAlpha(0.5f);
            confirm.setText("确定");
        }
    }

    @Override
    protected String getLetters(FriendBean item) {
        return item.getLetters();
    }

    public static class ViewHolder {
        public CheckBox checkBox;
        TextView catalog;
        SelectableRoundedImageView avatar;
        TextView name;
    }
}
