package com.evrimex.diashopping.fragment;

import android.view.View;

/**
 * Set on the account web view; every long press there is swallowed, whatever the target.
 */
class MyAccountLongClickListener implements View.OnLongClickListener {
    private final MyAccountFragment fragment;

    MyAccountLongClickListener(MyAccountFragment fragment) {
        this.fragment = fragment;
    }

    // Consumes long clicks so the web view shows no context menu
    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
