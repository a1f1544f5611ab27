/*
 * Mirrors focus changes into the owning HeaderEditText: it records the focused flag there, then
 * shows the clear icon only when focused with non-empty text, and hides it on blur.
 */
package com.evrimex.diashopping.view;

import android.view.View;

/**
 * 监听焦点事件，对EditText控件进行操作
 */

class FocusChangeListener implements View.OnFocusChangeListener {
    final HeaderEditText editText;

     FocusChangeListener(HeaderEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.editText.focused = hasFocus;
        if (editText.focused) {
            editText.setClearDrawableVisible(editText.getText().toString().length() > 0);
        } else {
            editText.setClearDrawableVisible(false);
        }
    }
}
