/*
 * Bottom-anchored dialog with three stacked text rows built in code: the first two rows run
 * caller-supplied click listeners and the last one dismisses the dialog. Listeners may be set
 * before or after the dialog is shown, because the setters store them in fields that onCreate
 * reads when it builds the rows, and they also attach them directly when the rows already exist.
 */
package com.android.lexin.model.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部菜单：拍照（confirm）、从相册选取（middle）、取消。
 */
public class BottomMenuDialog extends Dialog {
    private View.OnClickListener confirmListener;
    private View.OnClickListener middleListener;
    private TextView confirmItem;
    private TextView middleItem;

    public BottomMenuDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.parseColor("#F2F2F2"));
        // The rows are created here, so a listener set before show() reaches them only through
        // these fields; a null field leaves the row without a handler.
        confirmItem = createItem("拍照", confirmListener);
        middleItem = createItem("从相册选取", middleListener);
        layout.addView(confirmItem, itemParams(0));
        layout.addView(middleItem, itemParams(1));
        // The cancel row only closes the dialog, and its larger top margin (6dp against 0 and 1)
        // sets it apart from the two action rows.
        layout.addView(createItem("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }), itemParams(6));
        setContentView(layout);
        Window window = getWindow();
        // A transparent window background, bottom gravity and full width let the rows sit flush
        // along the bottom edge of the screen.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView createItem(String text, View.OnClickListener listener) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setTextColor(Color.parseColor("#333333"));
        item.setBackgroundColor(Color.WHITE);
        item.setOnClickListener(listener);
        return item;
    }

    /**
     * Builds full-width params 50dp tall with the given top margin in dp, scaled by density; at
     * density 3.0 the height is 150px and a margin of 6 becomes 18px.
     */
    private LinearLayout.LayoutParams itemParams(int topMarginDp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density));
        params.topMargin = (int) (topMarginDp * density);
        return params;
    }

    /**
     * Stores the listener for onCreate and, if the row already exists, rebinds it at once so a
     * change made after show() takes effect.
     */
    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        if (confirmItem != null) {
            confirmItem.setOnClickListener(confirmListener);
        }
    }

    public void setMiddleListener(View.OnClickListener middleListener) {
        this.middleListener = middleListener;
        if (middleItem != null) {
            middleItem.setOnClickListener(middleListener);
        }
    }
}
