/*
 * Consumes every long click on the attached view by returning true, so no default long-press
 * action runs.
 */
package com.evrimex.diashopping.activity;

import android.view.View;

class CanGoBackLongClickListener implements View.OnLongClickListener {
    final CanGoBackActivity activity;

    CanGoBackLongClickListener(CanGoBackActivity canGoBackActivity) {
        activity = canGoBackActivity;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
