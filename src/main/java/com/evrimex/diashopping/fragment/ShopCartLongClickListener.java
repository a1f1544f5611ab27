package com.evrimex.diashopping.fragment;

import android.view.View;

/**
 * Set on the cart web view; every long press there is swallowed.
 */
class ShopCartLongClickListener implements View.OnLongClickListener {
    private final ShopCartFragment fragment;

    ShopCartLongClickListener(ShopCartFragment fragment) {
        this.fragment = fragment;
    }

    // Consumes long clicks so the web view shows no context menu
    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
