/*
 * Handles a tap on the retry image. It starts a reload, shows the progress bar and hides the
 * image, and the chrome client then decides again at full progress what to show.
 */
package com.evrimex.diashopping.fragment;

import android.view.View;

/**
 * Reloads the last failing URL, or the tab's own page if none was recorded.
 */
class HomePageRetryListener implements View.OnClickListener {
    private final HomePageFragment fragment;

    HomePageRetryListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // failingUrl is null until the web view client records an error, so a retry before any
        // error loads pageUrl(), which CategoryFragment overrides.
        fragment.webView.loadUrl(fragment.failingUrl != null ? fragment.failingUrl : fragment.pageUrl());
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.noNetworkView.setVisibility(View.GONE);
    }
}
