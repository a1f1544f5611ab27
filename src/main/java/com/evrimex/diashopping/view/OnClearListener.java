/*
 * Callback HeaderEditText invokes when a touch is released over its clear icon.
 */
package com.evrimex.diashopping.view;

/**
 * 删除按钮点击事件
 */
public interface OnClearListener {
    void onClear();
}
