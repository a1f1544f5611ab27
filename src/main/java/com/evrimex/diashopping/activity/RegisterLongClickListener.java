/*
 * Long-press handler for RegisterActivity views. It returns true for every press, so nothing else
 * handles the long click.
 */
package com.evrimex.diashopping.activity;

import android.view.View;

/**
 * Long-press listener for RegisterActivity views. onLongClick reads neither the view nor the
 * activity.
 */
class RegisterLongClickListener implements View.OnLongClickListener {
	final RegisterActivity activity;

	RegisterLongClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	// Consume long presses so the page shows no context menu.
	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
