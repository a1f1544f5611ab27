/*
 * Handles the goods detail screen's two buttons: the cart button opens MainActivity with the
 * toShopCart extra set, and the back button finishes this activity; any other view id does
 * nothing.
 */
package com.evrimex.diashopping.activity;

import android.content.Intent;
import android.view.View;

import com.evrimex.diashopping.R;

class GoodsDetailButtonClickListener implements View.OnClickListener {
	final GoodsDetailActivity activity;

	GoodsDetailButtonClickListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_shopcart:
			Intent intent = new Intent(activity, MainActivity.class);
			intent.putExtra("toShopCart", true);
			activity.startActivity(intent);
			break;
		case R.id.tv_back:
			activity.finish();
			break;
		}
	}
}
