/*
 * When a load reaches full progress, switches the cart fragment between its web view and its
 * no-network image, based on the error flag that the web client sets.
 */
package com.evrimex.diashopping.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ShopCartWebChromeClient extends WebChromeClient {
    private final ShopCartFragment fragment;

    ShopCartWebChromeClient(ShopCartFragment fragment) {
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
                // Cleared so the next load starts without an error.
                fragment.loadError = false;
            }

        }
    }


    /**
     * Passes the page title to the superclass only. The title bar keeps the fixed cart text that
     * the fragment and web client set.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
