/*
 * Key listener that lets the back key walk RegisterActivity's WebView history. Every other key,
 * every up event, and back with no history all return false, so they reach the usual handlers.
 */
package com.evrimex.diashopping.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back steps through WebView history. It returns false only when there is no history, letting the
 * activity handle back.
 */
class RegisterKeyListener implements View.OnKeyListener {
	final RegisterActivity activity;

	RegisterKeyListener(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Acting only on ACTION_DOWN keeps one back press from calling goBack twice, once on down
		// and once on up.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (activity.webView.canGoBack()) {
					activity.webView.goBack();// 返回前一个页面;
					return true;
				}
			}
		}
		return false;
	}
}
