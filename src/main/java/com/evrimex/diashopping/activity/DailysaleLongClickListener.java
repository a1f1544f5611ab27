package com.evrimex.diashopping.activity;

import android.view.View;

/**
 * Long-press listener for DailysaleActivity views. onLongClick reads neither the view nor the
 * activity.
 */
class DailysaleLongClickListener implements View.OnLongClickListener {
	final DailysaleActivity activity;

	DailysaleLongClickListener(DailysaleActivity activity) {
		this.activity = activity;
	}

	// Consume long presses so the page shows no context menu.
	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
