/*
 * Handles page events and link routing for SearchActivity's WebView. A page start swaps the
 * WebView for the progress bar, and a page finish turns automatic image loading back on. A load
 * error sets hasError and errorUrl for SearchWebChromeClient to act on at full progress. Every
 * link is intercepted and either opens product details, is stopped, loads in place, or returns to
 * the home page.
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

class SearchWebViewClient extends WebViewClient {
    final SearchActivity activity;

    SearchWebViewClient(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onPageFinished(final WebView view, String url) {
        // Images are enabled only when they are currently off, so a repeated page finish does not
        // reapply the setting.
        if (!activity.webSettings.getLoadsImagesAutomatically())
            activity.webSettings.setLoadsImagesAutomatically(true);
    }

    @Override
    public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
        activity.webView.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.hasError = true;
        activity.errorUrl = failingUrl;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        handler.cancel(); // Reject pages with invalid certificates
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        //拦截加载
        LogUtil.log("SearchActivity---->url=" + url);
        // This branch is checked first, so any URL containing /p/ opens GoodsDetailActivity even
        // if it would also match a later branch.
        if (url.contains("/p/")) {
            final Intent intent = new Intent(activity, GoodsDetailActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        } else if (url.contains("tel:")) {
            view.stopLoading();
        } else if (url.contains("/search?q=") && !url.contains("/search?q=:relevance:category:")) {
            view.loadUrl(url);
        } else if (url.endsWith("www.shop.example") || url.endsWith("www.shop.example/zh") || url.endsWith("www.shop.example/") || url.endsWith("www.shop.example/zh/")) {
            final Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("toHomePage", true);
            activity.startActivity(intent);
        } else {
            view.loadUrl(url);
        }
        return true;//返回true 表示由App自己处理url
    }
}
