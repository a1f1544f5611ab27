/*
 * Retry handler for RegisterActivity's no-network image. A tap reloads the failing URL or the
 * activity's url and swaps the error image for the progress bar. RegisterWebViewClient and
 * RegisterChromeClient then manage the views for the rest of the load.
 */
package com.evrimex.diashopping.activity;

import android.text.TextUtils;
import android.view.View;

import com.evrimex.diashopping.R;

class RegisterClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only the no-network image is handled, and other view IDs are ignored.
		switch (v.getId()) {
		case R.id.iv_nonetwork:
			// A retry reloads the URL that last failed before the activity's own url.
			if (activity.failingUrl != null) {
				activity.webView.loadUrl(activity.failingUrl);
			}else if (!TextUtils.isEmpty(activity.url)) {
				activity.webView.loadUrl(activity.url);
			} else {
				// With no failingUrl and url null or empty there is nothing to reload. The error
				// image stays, and the break skips the swap below.
				activity.noNetworkView.setVisibility(View.VISIBLE);
				activity.webView.setVisibility(View.GONE);
				activity.progressBar.setVisibility(View.GONE);
				break;
			}
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.noNetworkView.setVisibility(View.GONE);
			break;
		}
	}
}
