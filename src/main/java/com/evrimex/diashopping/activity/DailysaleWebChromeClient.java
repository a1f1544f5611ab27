/*
 * Once WebView progress reaches 100, hides the daily-sale progress bar and shows either the page
 * or, when DailysaleWebViewClient has set loadError, the no-network view.
 */
package com.evrimex.diashopping.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class DailysaleWebChromeClient extends WebChromeClient {
	final DailysaleActivity activity;

	DailysaleWebChromeClient(DailysaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress == 100) {
			if (activity.loadError) {
				activity.progressBar.setVisibility(View.GONE);
				activity.webView.setVisibility(View.GONE);
				activity.noNetworkView.setVisibility(View.VISIBLE);
				// Cleared here so the next load starts without a stale error flag.
				activity.loadError = false;
			} else {
				activity.progressBar.setVisibility(View.GONE);
				activity.webView.setVisibility(View.VISIBLE);
			}
		}
	}
}
