/*
 * Shows search results in the shared WebView layout, with slide transitions on every screen
 * change. onCreate finds and wires the views, reads the "url" extra, configures the WebView
 * through WebViewHelper, loads the page, and then attaches SearchWebViewClient and
 * SearchWebChromeClient. Those clients receive this activity and share its package-private views
 * and fields. Unlike the sibling screens, this activity handles both the header back button and
 * the no-network retry in its own onClick.
 */
package com.evrimex.diashopping.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrimex.diashopping.R;
import com.evrimex.diashopping.view.WebViewHelper;

/**
 * Animated WebView
 *
 * Search result list in a WebView, loaded from the "url" extra. SearchWebChromeClient takes
 * the toolbar title from the page title.
 */
public class SearchActivity extends Activity implements View.OnClickListener {
    /**
     * Package-private, like the views below, so the Search client classes handed this activity in
     * setupWebView can reach it.
     */
    int progress;
    WebSettings webSettings;
    WebView webView;

    private TextView backView;
    /**
     * Alone among the header views, titleView is package-private. The page title set by
     * SearchWebChromeClient replaces the placeholder text from initViews.
     */
    TextView titleView;
    private TextView shopCartView;

    ProgressBar progressBar;
    ImageView noNetworkView;

    private String url;
    boolean hasError = false;
    /**
     * Read only by the retry branch of onClick, which prefers it to url when it is non-null. This
     * class never assigns it.
     */
    String errorUrl;

    private void initViews() {
        progressBar = findViewById(R.id.pb_load);
        backView = findViewById(R.id.tv_back);
        titleView = findViewById(R.id.tv_title);
        shopCartView = findViewById(R.id.tv_shopcart);
        // The shared webview_common layout carries a cart button, which this screen hides.
        shopCartView.setVisibility(View.GONE);

        // 页面标题到达之前显示的标题
        titleView.setText("商品列表");
        backView.setOnClickListener(this);

        webView = findViewById(R.id.wv_common);
        noNetworkView = findViewById(R.id.iv_nonetwork);
        // There is no retry listener class for this screen, so onClick below handles the retry.
        noNetworkView.setOnClickListener(this);
    }

    private void loadUrlFromIntent() {
        // 获取传递过来的数据
        Intent intent = SearchActivity.this.getIntent();
        // When the extra is missing, url is null, and the retry in onClick then reaches its last
        // branch unless errorUrl is set.
        url = intent.getStringExtra("url");
    }

    private void setupWebView() {
        webSettings = webView.getSettings();

        WebViewHelper.hideScrollBars(webView);
        WebViewHelper.setupWebView(webView, this);

        webView.loadUrl(url);
        // Both clients get this activity, which gives them its package-private views and fields.
        webView.setWebViewClient(new SearchWebViewClient(this));
        webView.setWebChromeClient(new SearchWebChromeClient(this));
    }

    /**
     * The layout comes first, then view lookup, then the url, and the page is loaded last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_common);
        // initViews must run before setupWebView, which dereferences webView and would throw a
        // NullPointerException if the lookup had not happened.
        initViews();
        loadUrlFromIntent();
        setupWebView();
    }

    /**
     * The slide-out-right transition must follow super.finish() to replace the default exit.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.base_slide_remain, R.anim.base_slide_right_out);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Called after super.startActivity, so the new screen slides in from the right while this
        // one stays in place. startActivityForResult below uses the same pair.
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // Back closes the screen without stepping through WebView history.
            case R.id.tv_back:
                finish();
                break;

            // Retry prefers errorUrl and falls back to the url from the intent.
            case R.id.iv_nonetwork:
                if (errorUrl != null) {
                    webView.loadUrl(errorUrl);
                } else if (!TextUtils.isEmpty(url)) {
                    webView.loadUrl(this.url);
                } else {
                    // With no errorUrl and url null or empty there is nothing to reload. The error
                    // image stays, and the break skips the swap below.
                    noNetworkView.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    break;
                }
                // The progress bar shows at once, which gives feedback before the WebView reports
                // the new load.
                progressBar.setVisibility(View.VISIBLE);
                noNetworkView.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

}
