/*
 * TextWatcher that caps an Editable at maxLength and writes "length/max" into the counter view.
 * The constructor shows the count for any text already present. afterTextChanged trims any
 * overflow, which calls it again, and that nested call shows the count.
 */
package com.android.lexin.model.view.text;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 限制输入长度为 maxLength，并在 counter 中显示 "当前字数/maxLength"。
 */
public class MyBulletinTextWatcher implements TextWatcher {
    private Context mContext;
    private EditText mEditText;
    private TextView mCounter;
    private int maxLength;

    public MyBulletinTextWatcher(Context context, EditText editText, TextView counter, int maxLength) {
        this.mContext = context;
        this.mEditText = editText;
        this.mCounter = counter;
        this.maxLength = maxLength;
        // editText is used only for the starting count; the watcher is not attached here, so the
        // caller must add it.
        showCount(editText.length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Pasting 5 chars into 98 of 100 gives 103; delete(100, 103) trims the excess, and the
        // nested callback then shows "100/100".
        if (s.length() > maxLength) {
            // 超出部分截掉，触发的下一次 afterTextChanged 会刷新字数
            s.delete(maxLength, s.length());
            return;
        }
        showCount(s.length());
    }

    private void showCount(int length) {
        if (mCounter != null) {
            mCounter.setText(length + "/" + maxLength);
        }
    }
}
