/*
 * Drives WXEntryActivity's loading UI and title from WebView callbacks. At 100 percent it hides
 * the progress bar and shows either the page or, if an error was flagged, the no-network image.
 */
package com.evrimex.diashopping.wxapi;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 绑定WebChrome
 */

class EntryChromeClient extends WebChromeClient {
    final WXEntryActivity activity;

     EntryChromeClient(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.progress = newProgress;

        if (newProgress == 100) {
            if (activity.loadError) {
                activity.progressBar.setVisibility(View.GONE);
                activity.webView.setVisibility(View.GONE);
                activity.noNetworkView.setVisibility(View.VISIBLE);
                // Clearing the flag lets the next full load show the page unless a new error is
                // reported.
                activity.loadError = false;
            } else {
                activity.progressBar.setVisibility(View.GONE);
                activity.webView.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        if (title != null) {
             // An empty title or one starting with a space yields an empty first word, which the
             // check skips, so the previous title stays.
             String app_title = title.split(" ")[0];
            if(!TextUtils.isEmpty(app_title)) {
                activity.pageTitle = app_title;
                activity.titleView.setText(app_title);
            }
        }
    }
}
