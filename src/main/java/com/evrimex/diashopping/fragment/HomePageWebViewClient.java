/*
 * Drives the fragment's loading state and its link routing. onPageStarted hides the page and shows
 * the progress bar, onReceivedError records the flag and URL that the chrome client and retry
 * listener read, and shouldOverrideUrlLoading passes links to the host.
 */
package com.evrimex.diashopping.fragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrimex.diashopping.util.LogUtil;

/**
 * Hands every link of the home and category pages to the host; only tel: links just stop.
 */
class HomePageWebViewClient extends WebViewClient {
    private final HomePageFragment fragment;

    HomePageWebViewClient(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        fragment.webView.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The chrome client reads this flag at full progress to show the retry image in place of
        // the page.
        fragment.loadError = true;
        fragment.failingUrl = failingUrl;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling the handler stops loading any page that has a certificate error. This path
        // does not set loadError or failingUrl.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.log("HomePage-->url=" + url);
        if (url.startsWith("tel:")) {
            view.stopLoading();
        } else {
            // The title of the page being left goes along with the URL, so the host can use it for
            // the screen it opens.
            fragment.host.onUrlClicked(view.getTitle(), url);
        }
        // Returning true keeps the web view from loading the URL itself, so the current page stays
        // and the host alone decides what opens.
        return true;
    }
}
