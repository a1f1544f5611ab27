/*
 * Returns true for every long click, so no default long-press action runs.
 */
package com.evrimex.diashopping.activity;

import android.view.View;

class TmallLongClickListener implements View.OnLongClickListener {
    final TmallActivity activity;

    TmallLongClickListener(TmallActivity tmallActivity) {
        activity = tmallActivity;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
