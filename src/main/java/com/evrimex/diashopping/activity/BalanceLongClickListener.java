/*
 * Long-press handler for BalanceActivity views. It keeps the activity reference but reads neither
 * it nor the view, and it consumes every press.
 */
package com.evrimex.diashopping.activity;

import android.view.View;

/**
 * Returns true for every long click, so no default long-press action runs.
 */
class BalanceLongClickListener implements View.OnLongClickListener {
    final BalanceActivity activity;

    BalanceLongClickListener(BalanceActivity balanceActivity) {
        activity = balanceActivity;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
