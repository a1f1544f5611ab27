/*
 * Controls the goods detail screen's WebView. A starting load hides the page behind the progress
 * bar, and a failed one records loadError and failingUrl on the activity for
 * GoodsDetailWebChromeClient to show the error view and GoodsDetailClickListener to retry. Link
 * routing keeps nearly all navigation inside this view, sending only the site's home page to
 * MainActivity.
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

class GoodsDetailWebViewClient extends WebViewClient {
	final GoodsDetailActivity activity;

	GoodsDetailWebViewClient(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Marks a failed load for the chrome client.
		activity.loadError = true;
		// Never reset in this class; the click listener retries it ahead of the activity's url.
		activity.failingUrl = failingUrl;
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Stays hidden until GoodsDetailWebChromeClient sees progress 100 and shows the page or
		// the error view.
		activity.webView.setVisibility(View.GONE);
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		LogUtil.log("GoodsDetail--->url="+ url);
		// The home-page check comes first, so a home link never loads inside this WebView.
		// Everything but tel: links, /p/ included, then loads here.
		if (url.endsWith("www.shop.example") || url.endsWith("www.shop.example/zh") || url.endsWith("www.shop.example/") || url.endsWith("www.shop.example/zh/")) {
			Intent intent = new Intent(activity, MainActivity.class);
			intent.putExtra("toHomePage", true);
			activity.startActivity(intent);
		} else if (url.contains("tel:")) {
			// The contains check matches "tel:" anywhere in the URL, so such links are dropped
			// without dialing.
			view.stopLoading();
		} else {
			view.loadUrl(url);
		}
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
	}
	
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Cancelling aborts any load whose certificate check fails instead of proceeding.
		handler.cancel();
	}
}
