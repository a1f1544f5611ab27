/*
 * Returns true from onLongClick for any LoginActivity view it is set on, marking the press as
 * handled so nothing else acts on it.
 */
package com.evrimex.diashopping.activity;

import android.view.View;

/**
 * Long-press listener for LoginActivity views. onLongClick reads neither the view nor the
 * activity.
 */
class LoginLongClickListener implements View.OnLongClickListener {
    final LoginActivity activity;

    LoginLongClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    // Consume long presses so the page shows no context menu.
    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
