/*
 * Horizontal, centred, clickable row that holds a search icon and a grey hint label, all built in
 * code. It has no click logic of its own, so callers attach a listener.
 */
package com.android.lexin.model.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 搜索入口：放大镜图标加 "搜索" 提示，点击由使用者处理。
 */
public class SearchView extends LinearLayout {

    public SearchView(Context context) {
        // Delegates so that both constructors build the same children.
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        // Converts 20dp to pixels for the square icon size, for example 60px at density 3.0.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        ImageView icon = new ImageView(context);
        icon.setImageResource(android.R.drawable.ic_menu_search);
        addView(icon, new LayoutParams(size, size));
        TextView hint = new TextView(context);
        hint.setText("搜索");
        hint.setTextColor(Color.GRAY);
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(hint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
