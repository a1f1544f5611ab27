/*
 * Intercepts navigation and load events from the product list WebView and writes the outcome into
 * GoodsListActivity's fields. onPageStarted hides the page behind the progress bar.
 * onReceivedError records loadError and failingUrl for GoodsListChromeClient and the retry tap.
 * shouldOverrideUrlLoading routes each tapped link by plain substring and suffix tests on the raw
 * URL string, and the first test that matches wins.
 */
package com.evrimex.diashopping.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrimex.diashopping.util.LogUtil;

/**
 * Link handling for the product list page. Product and home links open native screens, the rest
 * loads in place.
 */
class GoodsListWebViewClient extends WebViewClient {
	final GoodsListActivity activity;

	GoodsListWebViewClient(GoodsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// loadError marks a failed load. GoodsListChromeClient reads it at full
		// progress and clears it. The retry tap reloads the stored URL.
		activity.loadError = true;
		activity.failingUrl = failingUrl;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Keeps a half-drawn page hidden. GoodsListChromeClient shows it again at progress 100.
		activity.webView.setVisibility(View.GONE);
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		LogUtil.log("GoodsList--->url=" + url);
		// Every branch returns true, so the WebView never follows a link by itself.
		if (url.contains("/p/")) {
			// This test runs first, so a URL containing "/p/" opens the detail screen even when it
			// would also match a later test.
			Intent intent = new Intent(activity, GoodsDetailActivity.class);
			intent.putExtra("url", url);
			activity.startActivity(intent);
		} else if (url.contains("tel:")) {
			// "tel:" is matched anywhere in the URL, not only as the scheme, and the link is
			// stopped, not loaded.
			view.stopLoading();
		} else if (url.endsWith("www.shop.example") || url.endsWith("www.shop.example/zh") || url.endsWith("www.shop.example/") || url.endsWith("www.shop.example/zh/")) {
			// The four suffixes cover the site root with and without the zh path and with and
			// without a trailing slash. A query string or fragment after them defeats the match,
			// so that URL loads in place.
			Intent intent = new Intent(activity, MainActivity.class);
			intent.putExtra("toHomePage", true);
			activity.startActivity(intent);
		} else {
			view.loadUrl(url);
		}
		return true;//返回true 表示由App自己处理url
	}

	@Override
	public void onPageFinished(WebView view, String url) {
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		handler.cancel(); // Reject pages with invalid certificates
	}
}
