/*
 * Handles clicks on the no-network image. It reloads the failing URL from TmallWebViewClient, or
 * else the activity's url field, and swaps the no-network view for the progress bar. With neither
 * URL, the no-network view stays shown.
 */
package com.evrimex.diashopping.activity;

import android.text.TextUtils;
import android.view.View;

import com.evrimex.diashopping.R;

class TmallRetryClickListener implements View.OnClickListener {
    final TmallActivity activity;

    TmallRetryClickListener(TmallActivity tmallActivity) {
        activity = tmallActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_nonetwork:
                // A non-null failingUrl is used even when it is empty; url is used only when it is
                // non-empty.
                if (null != activity.failingUrl) {
                    activity.webView.loadUrl(activity.failingUrl);
                } else if (!TextUtils.isEmpty(activity.url)) {
                    activity.webView.loadUrl(activity.url);
                } else {
                    activity.noNetworkView.setVisibility(View.VISIBLE);
                    activity.webView.setVisibility(View.GONE);
                    activity.progressBar.setVisibility(View.GONE);
                    break;
                }
                // Runs after either load, leaving the progress bar shown and the no-network view
                // hidden.
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.noNetworkView.setVisibility(View.GONE);
                break;
        }
    }
}
