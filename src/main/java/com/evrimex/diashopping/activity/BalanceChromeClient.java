/*
 * Stores each progress report from BalanceActivity's WebView in the activity. At exactly 100 it
 * hides the progress bar and shows either the page or the no-network view, using the error flag
 * that the paired WebViewClient sets.
 */
package com.evrimex.diashopping.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BalanceChromeClient extends WebChromeClient {
    final BalanceActivity activity;

    BalanceChromeClient(BalanceActivity balanceActivity) {
        activity = balanceActivity;
    }

    @Override
    public void onProgressChanged(final WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.progress = newProgress;
        // Intermediate values only update progress. Values other than exactly 100 leave all
        // visibility unchanged.
        if (newProgress == 100) {
            // loadError is set in BalanceWebViewClient.onReceivedError and cleared below.
            if (activity.loadError) {
                activity.progressBar.setVisibility(View.GONE);
                activity.webView.setVisibility(View.GONE);
                activity.noNetworkView.setVisibility(View.VISIBLE);
                activity.loadError = false;
            } else {
                activity.progressBar.setVisibility(View.GONE);
                activity.webView.setVisibility(View.VISIBLE);
            }
        }
    }
}
