/*
 * Consumes every long press on the GoodsListActivity views it is set on by returning true, so no
 * further long-click handling runs.
 */
package com.evrimex.diashopping.activity;

import android.view.View;

/**
 * Long-press listener for GoodsListActivity views. onLongClick reads neither the view nor the
 * activity.
 */
class GoodsListLongClickListener implements View.OnLongClickListener {
	final GoodsListActivity activity;

	GoodsListLongClickListener(GoodsListActivity activity) {
		this.activity = activity;
	}

	// Consume long presses so the page shows no context menu.
	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
