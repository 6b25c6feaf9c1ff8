/*
 * Keeps an EditText from starting with whitespace. onTextChanged flags an edit that inserted
 * exactly one whitespace character at position 0 where nothing was replaced. afterTextChanged then
 * runs for the same edit, consumes the flag and deletes that first character.
 */
package com.android.lexin.model.view.text;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框监听：不允许以空格开头（在空输入框首位键入的空白会被删掉）。
 */
public class MyTextWatcher implements TextWatcher {
    private Context mContext;
    private EditText mEditText;
    /**
     * 本次修改是否是在开头键入了一个空白字符。
     */
    private boolean leadingSpace;

    public MyTextWatcher(Context context, EditText editText) {
        this.mContext = context;
        this.mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 只处理用户在开头键入的单个空白，setText 整段赋值不受影响
        leadingSpace = start == 0 && before == 0 && count == 1 && Character.isWhitespace(s.charAt(0));
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (leadingSpace) {
            // The flag is cleared before deleting because s.delete notifies the watchers again,
            // and those nested callbacks must not act on this edit.
            leadingSpace = false;
            if (s.length() > 0 && Character.isWhitespace(s.charAt(0))) {
                s.delete(0, 1);
            }
        }
    }
}
