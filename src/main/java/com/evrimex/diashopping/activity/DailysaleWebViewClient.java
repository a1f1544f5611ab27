/*
 * Controls the daily-sale screen's WebView. A starting load hides the page behind the progress
 * bar, and a failed one records loadError and failingUrl on the activity for
 * DailysaleWebChromeClient to read when progress reaches 100. Link taps are routed by URL pattern,
 * and each finished page gets automatic image loading switched back on.
 */
package com.evrimex.diashopping.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class DailysaleWebViewClient extends WebViewClient {
	final DailysaleActivity activity;

	DailysaleWebViewClient(DailysaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Set on every failure; only the chrome client clears it, after showing the error view.
		activity.loadError = true;
		// Stored on the activity and never reset in this class.
		activity.failingUrl = failingUrl;
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.webView.setVisibility(View.GONE);
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every branch returns true, so the WebView never follows a link by itself. Only
		// /dailysale pages load in place. /p/ opens GoodsDetailActivity, the site's home page opens
		// MainActivity, and anything else stops.
		if (url.contains("/dailysale")) {
			view.loadUrl(url);
		} else if (url.contains("/p/")) {
			Intent intent = new Intent(activity, GoodsDetailActivity.class);
			intent.putExtra("url", url);
			activity.startActivity(intent);
		} else if (url.contains("tel:")) {
			// The contains check matches "tel:" anywhere in the URL, not only as the scheme, so
			// such links are dropped without dialing.
			view.stopLoading();
		} else if (url.endsWith("www.shop.example") || url.endsWith("www.shop.example/zh") || url.endsWith("www.shop.example/") || url.endsWith("www.shop.example/zh/")) {
			Intent intent = new Intent(activity, MainActivity.class);
			intent.putExtra("toHomePage", true);
			activity.startActivity(intent);
		} else {
			view.stopLoading();
		}
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// The getter check skips the setter when images already load automatically.
		if (!activity.webSettings.getLoadsImagesAutomatically()) {
			activity.webSettings.setLoadsImagesAutomatically(true);
		}
	}
	
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Cancelling aborts any load whose certificate check fails instead of proceeding.
		handler.cancel();
	}
}
