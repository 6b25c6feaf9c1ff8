/*
 * A drop-down menu with two entries. One opens the search screen. The other loads the logged-in
 * user's friends from the local cache into a ContactModel and opens the contact picker with it.
 * showPopupWindow toggles the menu, showing it when hidden and dismissing it when visible. The
 * window is focusable and closes on outside touches.
 */
package com.android.lexin.model.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.android.baseInfo.ContactModel;
import com.android.baseInfo.FriendList;
import com.android.lexin.model.R;
import com.android.lexin.model.activity.SearchActivity;
import com.android.lexin.model.activity.contact.ContactActivity;
import com.android.persistence.DataBaseCache;

import java.util.List;

public class MorePopWindow extends PopupWindow{
    /**
     * The inflated layout must contain re_search and re_creatgroup, since click listeners are set
     * on both without null checks.
     */
    @SuppressLint("InflateParams")
    public MorePopWindow(final Activity context) {
        // 设置contentView
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popupwindow_add, null);// layout对应的xml
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置菜单宽度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置菜单高度
        setFocusable(true);// 设置菜单可获得焦点
        setOutsideTouchable(true);// 设置可触
        update();
        // 设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // The popup is given a background drawable, here fully transparent, so outside touches and
        // the back key dismiss it while only the layout's own drawing shows.
        setBackgroundDrawable(dw);
        //设置窗体的属性（弹出\关闭的动画）
        setAnimationStyle(R.style.AnimationPreview);
        RelativeLayout rvSearch = (RelativeLayout) contentView.findViewById(R.id.re_search);
        RelativeLayout creatGroup = (RelativeLayout) contentView.findViewById(R.id.re_creatgroup);

        //查找
        rvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent();
                intent.setClass(context, SearchActivity.class);
                context.startActivity(intent);
            }
        });

        //创建群
        creatGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The friend list is read when the entry is clicked, so it reflects the cache at
                // that moment.
                List<FriendList.FriendBean> friendBeanList = DataBaseCache.getInstance(context).getFriendsByLoginUser();

                ContactModel contactModel = new ContactModel();
                contactModel.setFriendData(friendBeanList);
                // Passes type 0, a fixed title and the model to the picker.
                context.startActivity(new Intent(context, ContactActivity.class).putExtra("type", 0).putExtra("title", "选择联系人").putExtra("data", contactModel));
                // Here the menu is dismissed after starting the activity, while the search entry
                // dismisses first.
                dismiss();
            }
        });
    }

    /**
     * A second call while the menu is showing closes it instead of reopening it. The menu drops
     * directly below parent with no offset.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, 0, 0);
        } else {
            this.dismiss();
        }
    }
}
