package com.evrimex.diashopping.activity;

import android.view.View;

/**
 * Long-press listener for FengbaogoodsActivity views. onLongClick reads neither the view nor the
 * activity.
 */
class FengbaogoodsLongClickListener implements View.OnLongClickListener {
	final FengbaogoodsActivity activity;

	FengbaogoodsLongClickListener(FengbaogoodsActivity activity) {
		this.activity = activity;
	}

	// Consume long presses so the page shows no context menu.
	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
