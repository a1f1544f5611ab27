/*
 * Handles page events and link routing for CanGoBackActivity's WebView. A page start hides the
 * WebView under the progress bar. A load error sets loadError and retryUrl, which
 * CanGoBackChromeClient reads at full progress. Every link is intercepted: tel: links are stopped,
 * and Alipay order-confirmation links record isFirst=false and open WXPayEntryActivity. All other
 * links load in the same WebView.
 */
package com.evrimex.diashopping.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrimex.diashopping.util.LogUtil;
import com.evrimex.diashopping.wxapi.WXPayEntryActivity;

class CanGoBackWebViewClient extends WebViewClient {
    final CanGoBackActivity activity;

    CanGoBackWebViewClient(CanGoBackActivity canGoBackActivity) {
        activity = canGoBackActivity;
    }

    @Override
    public void onPageFinished(final WebView view, String url) {
    }

    @Override
    public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
        // The WebView stays hidden until CanGoBackChromeClient sees progress 100.
        activity.webView.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // loadError marks a failed load. CanGoBackChromeClient reads it at full
        // progress and clears it.
        activity.loadError = true;
        activity.retryUrl = failingUrl;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        handler.cancel(); // Reject pages with invalid certificates
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        //拦截加载
        LogUtil.log("CanGoBack-->url=" + url);
        if (url.startsWith("tel:")) {
            view.stopLoading();
        } else if (url.contains("/alipay/orderConfirmation-alipay/")){
            view.stopLoading();
            // commit() writes synchronously to the private config preferences, so the read-back on
            // the next line logs the new false value.
            activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
            LogUtil.log("在线支付---isFirst=" + activity.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isFirst", true));
            final Intent intent = new Intent(activity, WXPayEntryActivity.class);
            intent.putExtra("url", url);
            // This activity stays open after starting payment, so going back from
            // WXPayEntryActivity returns here.
            activity.startActivity(intent);
        } else {
            // Because every branch returns true, the WebView never navigates on its own; plain
            // links load only through this explicit loadUrl.
            view.loadUrl(url);
        }
        return true;//返回true 表示由App自己处理url
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }
}
