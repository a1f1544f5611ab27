/*
 * Lets TmallActivity's WebView load web and file pages itself and sends URLs with other schemes to
 * whatever app handles them. A page start hides the WebView under the progress bar, and a page
 * finish re-enables image loading. A load error sets hasError and failingUrl for TmallChromeClient
 * and TmallRetryClickListener.
 */
package com.evrimex.diashopping.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class TmallWebViewClient extends WebViewClient {
    final TmallActivity activity;

    TmallWebViewClient(TmallActivity tmallActivity) {
        activity = tmallActivity;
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
        if (TextUtils.equals(url, "about:blank") || Uri.parse(url).getScheme().startsWith("file") || Uri.parse(url).getScheme().startsWith("http") || Uri.parse(url).getScheme().startsWith("https"))
            return false;
        // Other schemes are handed to an external app
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The scheme test above uses prefixes, so https already passes the http check. For other
        // schemes, such as a market: link, a view intent is sent out of the app.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // If no app handles the scheme, startActivity throws, the exception is only printed,
            // and the WebView stays on its current page.
            e.printStackTrace();
        }
        return true;//返回true 表示由App自己处理url
    }
}
