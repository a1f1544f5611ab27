/*
 * Handles clicks for WXEntryActivity: the back view finishes it, and the no-network image retries
 * the load.
 */
package com.evrimex.diashopping.wxapi;

import android.view.View;

import com.evrimex.diashopping.R;

/**
 * 对不同控件的操作
 */

class EntryClickListener implements View.OnClickListener {
    final WXEntryActivity activity;

     EntryClickListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                activity.finish();
                break;
            case R.id.iv_nonetwork:
                // Retries the URL recorded by onReceivedError, or a fixed menu page if none was
                // recorded; the progress bar stays visible until EntryChromeClient reaches 100
                // percent.
                if (activity.errorUrl != null) {
                    activity.webView.loadUrl(activity.errorUrl);
                } else {
                    activity.webView.loadUrl("http://www.shop.example/threemenu");
                }
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.noNetworkView.setVisibility(View.GONE);
                break;

            default:
                break;
        }

    }
}
