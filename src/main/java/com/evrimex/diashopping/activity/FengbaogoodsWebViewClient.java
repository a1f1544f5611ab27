/*
 * Controls the Fengbao goods screen's WebView. A starting load hides the page behind the progress
 * bar, and a failed one records loadError and failingUrl on the activity for
 * FengbaogoodsWebChromeClient to show the error view and FengbaogoodsClickListener to retry. Link
 * taps are routed by URL pattern, and each finished page gets automatic image loading switched
 * back on.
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

class FengbaogoodsWebViewClient extends WebViewClient {
	final FengbaogoodsActivity activity;

	FengbaogoodsWebViewClient(FengbaogoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Set on every failure; only the chrome client clears it, at progress 100.
		activity.loadError = true;
		// The click listener reloads this address in preference to the screen's url.
		activity.failingUrl = failingUrl;
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.webView.setVisibility(View.GONE);
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The logged value is activity.url, the screen's own address, not the url argument being
		// routed.
		LogUtil.log("FengbaoGuan--->url="+ activity.url);
		// This chain has no final else. A URL matching no rule is neither loaded nor opened
		// elsewhere, because true is still returned. Only /search/fengbaogoods pages load in
		// place, /p/ opens GoodsDetailActivity, and the site's home page opens MainActivity.
		if (url.contains("/search/fengbaogoods")) {
			view.loadUrl(url);
		} else if (url.contains("/p/")) {
			Intent intent = new Intent(activity, GoodsDetailActivity.class);
			intent.putExtra("url", url);
			activity.startActivity(intent);
		} else if (url.contains("tel:")) {
			// The contains check matches "tel:" anywhere in the URL, so such links are dropped
			// without dialing.
			view.stopLoading();
		} else if (url.endsWith("www.shop.example") || url.endsWith("www.shop.example/zh") || url.endsWith("www.shop.example/") || url.endsWith("www.shop.example/zh/")) {
			Intent intent = new Intent(activity, MainActivity.class);
			intent.putExtra("toHomePage", true);
			activity.startActivity(intent);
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
