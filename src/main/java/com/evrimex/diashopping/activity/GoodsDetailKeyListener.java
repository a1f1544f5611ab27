/*
 * Makes the back key step back through the detail WebView's history, consuming only a key-down
 * back press when there is a page to return to.
 */
package com.evrimex.diashopping.activity;

import android.view.KeyEvent;
import android.view.View;

class GoodsDetailKeyListener implements View.OnKeyListener {
	final GoodsDetailActivity activity;

	GoodsDetailKeyListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean handled = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (activity.webView.canGoBack()) {
					activity.webView.goBack();
					handled = true;
				}
			}
		}
		// False on key-up, other keys or an empty history, so the event passes on to default
		// handling.
		return handled;
	}
}
