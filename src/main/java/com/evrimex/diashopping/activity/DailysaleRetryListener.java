package com.evrimex.diashopping.activity;

import android.text.TextUtils;
import android.view.View;

import com.evrimex.diashopping.R;

/**
 * Retry handler for the no-network image in DailysaleActivity.
 */
class DailysaleRetryListener implements View.OnClickListener {
    final DailysaleActivity activity;

    DailysaleRetryListener(DailysaleActivity dailysaleActivity) {
        activity = dailysaleActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_nonetwork:
                // A non-null failingUrl wins over url, even when failingUrl is empty. url is
                // loaded only when it is non-empty.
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
