package com.evrimex.diashopping.activity;

import android.view.View;

/**
 * Long-press listener for GoodsDetailActivity views. onLongClick reads neither the view nor the
 * activity.
 */
class GoodsDetailLongClickListener implements View.OnLongClickListener {
	final GoodsDetailActivity activity;

	GoodsDetailLongClickListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	// Consume long presses so the page shows no context menu.
	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
