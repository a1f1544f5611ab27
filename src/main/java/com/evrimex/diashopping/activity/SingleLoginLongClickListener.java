/*
 * Returns true for every long click, consuming it so the attached view's default long-press
 * behaviour never runs.
 */
package com.evrimex.diashopping.activity;

import android.view.View;

class SingleLoginLongClickListener implements View.OnLongClickListener {
    final SingleLoginActivity activity;

    SingleLoginLongClickListener(SingleLoginActivity singleLoginActivity) {
        activity = singleLoginActivity;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
