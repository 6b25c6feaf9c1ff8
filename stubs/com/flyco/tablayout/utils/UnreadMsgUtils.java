// Stand-in for the tab bar library's UnreadMsgUtils (not served by any registry): sizes a badge.
package com.flyco.tablayout.utils;

import android.view.ViewGroup;

import com.flyco.tablayout.widget.MsgView;

public class UnreadMsgUtils {
    /** Makes the badge a square of size px (a circle with its round background). */
    public static void setSize(MsgView msgView, int size) {
        if (msgView == null) return;
        ViewGroup.LayoutParams lp = msgView.getLayoutParams();
        if (lp == null) return;
        lp.width = size;
        lp.height = size;
        msgView.setMinWidth(0);
        msgView.setMinHeight(0);
        msgView.setPadding(0, 0, 0, 0);
        msgView.setLayoutParams(lp);
    }
}
