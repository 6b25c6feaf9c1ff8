/*
 * Plain ListView subclass with only the three standard constructors, so it measures, scrolls and
 * draws just as ListView does.
 */
package com.android.lexin.model.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 收藏列表使用的 ListView。
 */
public class XListView extends ListView {

    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
