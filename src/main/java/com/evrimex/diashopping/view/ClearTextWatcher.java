/*
 * Keeps HeaderEditText's right-hand drawable in step with the text. After each change, the
 * drawable shows only while the field has focus and holds at least one character.
 */
package com.evrimex.diashopping.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 监听输入内容：获得焦点且不为空时显示右侧按钮，否则隐藏
 */
class ClearTextWatcher implements TextWatcher {
    final HeaderEditText editText;

    ClearTextWatcher(HeaderEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field's focused flag, which must already be up to date. Whitespace counts as
        // text, so "   " still shows the drawable.
        editText.setClearDrawableVisible(editText.focused && s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
