/*
 * Handles SpecialGoodsActivity's WebView as a whitelist: only promotion listing URLs load in
 * place. Product links open GoodsDetailActivity, home URLs open MainActivity, and everything else,
 * tel: included, is stopped. A page start hides the WebView under the progress bar, and a page
 * finish re-enables image loading. A load error sets hasError and failingUrl for the Chrome client
 * and the retry listener.
 */
package com.evrimex.diashopping.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SpecialGoodsWebViewClient extends WebViewClient {
    final SpecialGoodsActivity activity;

    SpecialGoodsWebViewClient(SpecialGoodsActivity specialGoodsActivity) {
        activity = specialGoodsActivity;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(final WebView view, String url) {
        // Images are enabled only when they are currently off.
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
        activity.failingUrl = failingUrl;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        handler.cancel(); // Reject pages with invalid certificates
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        //拦截加载
        if (url.contains("/p/")) {
            view.stopLoading();
            final Intent intent = new Intent(activity, GoodsDetailActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        } else if (url.endsWith("www.shop.example") || url.endsWith("www.shop.example/zh") || url.endsWith("www.shop.example/") || url.endsWith("www.shop.example/zh/")) {
            final Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("toHomePage", true);
            activity.startActivity(intent);
        } else if (url.contains("tel:")) {
            view.stopLoading();
        } else if (url.contains("/search/specialgoods?promotionType=")) {
            view.loadUrl(url);
        } else {
            // Any other link is dropped and the current page stays shown.
            view.stopLoading();
        }
        return true;//返回true 表示由App自己处理url
    }
}
