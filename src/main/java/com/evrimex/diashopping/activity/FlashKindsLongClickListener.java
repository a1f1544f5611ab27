package com.evrimex.diashopping.activity;

import android.view.View;

/**
 * Long-press listener for FlashKindsActivity views. onLongClick reads neither the view nor the
 * activity.
 */
class FlashKindsLongClickListener implements View.OnLongClickListener {
	final FlashKindsActivity activity;

	FlashKindsLongClickListener(FlashKindsActivity activity) {
		this.activity = activity;
	}

	// Consume long presses so the page shows no context menu.
	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
