/*
 * EditText that swaps its right compound drawable for a clear icon while it has focus and holds
 * text, and empties the text when that icon is tapped. A text watcher and the focus callback both
 * call updateClearIcon to keep the right slot in step. onTouchEvent checks that slot to know
 * whether the icon is currently showing.
 */
package com.android.lexin.model.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标，点击清空。
 */
public class ClearableEditTextWithIcon extends AppCompatEditText {
    private Drawable clearDrawable;
    /**
     * 布局里原有的右侧图标，清除图标隐藏时恢复。
     */
    private Drawable rightDrawable;

    public ClearableEditTextWithIcon(Context context) {
        super(context);
        init();
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Runs after the superclass constructor has applied the XML attributes, so index 2 (the
        // right slot) holds whatever the layout set, or null.
        rightDrawable = getCompoundDrawables()[2];
        clearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        if (clearDrawable != null) {
            // setCompoundDrawables draws with the bounds exactly as set, so they are fixed here at
            // 20dp, for example 60px at density 3.0.
            int size = (int) (20 * getResources().getDisplayMetrics().density);
            clearDrawable.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // Initial sync, because text set from XML arrived before this watcher was added.
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        if (clearDrawable == null) {
            return;
        }
        boolean show = isFocused() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Updates only when the right slot disagrees with the wanted state, and keeps the other
        // three slots as they are.
        if ((drawables[2] == clearDrawable) != show) {
            setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : rightDrawable, drawables[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == clearDrawable && clearDrawable != null) {
            int x = (int) event.getX();
            // The tap counts only inside the icon's width at the right edge, inside the padding;
            // with width 600, right padding 30 and an icon 60px wide, x must be at least 510.
            if (x >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
                setText("");
                // Consumes the up event after clearing, so the base class does not handle it as
                // well.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
