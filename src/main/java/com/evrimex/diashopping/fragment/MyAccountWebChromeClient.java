/*
 * When a load reaches full progress, switches the account fragment between its web view and its
 * no-network image, based on the error flag that the web client sets.
 */
package com.evrimex.diashopping.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MyAccountWebChromeClient extends WebChromeClient {
    private final MyAccountFragment fragment;

    MyAccountWebChromeClient(MyAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Only the final progress report acts; earlier reports leave the progress bar that
        // onPageStarted showed.
        if (newProgress == 100) {
            if (!fragment.loadError) {
                fragment.progressBar.setVisibility(View.GONE);
                fragment.webView.setVisibility(View.VISIBLE);
            } else {
                fragment.progressBar.setVisibility(View.GONE);
                fragment.webView.setVisibility(View.GONE);
                fragment.noNetworkView.setVisibility(View.VISIBLE);
                // Cleared here so the next load starts without an error. failingUrl is kept for
                // the retry image.
                fragment.loadError = false;
            }
        }
    }
}
