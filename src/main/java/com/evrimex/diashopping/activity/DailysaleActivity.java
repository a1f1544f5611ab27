/*
 * Shows the daily recommendation page from the "url" extra in a WebView titled 每日推荐. onCreate
 * looks up webView between initViews and setupWebView, since setupWebView reads its settings and
 * loads the page. The no-network image, long clicks and page events go to Dailysale-prefixed
 * classes built with this activity. onClick only handles the back text, which closes the screen at
 * once. finish and the start methods slide screens in and out from the right.
 */
package com.evrimex.diashopping.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
 * Daily recommendation page in a WebView, loaded from the "url" extra.
 */
public class DailysaleActivity extends Activity implements View.OnClickListener {
    /**
     * Package-private fields such as webView, url, failingUrl and loadError are open to the
     * same-package helper classes that receive this activity.
     */
    WebView webView;
    String url;
    WebSettings webSettings;
    private TextView titleView;
    private TextView backView;
    private TextView shopCartView;
    ProgressBar progressBar;
    ImageView noNetworkView;
    String failingUrl;
    boolean loadError = false;

    private void initViews() {
        progressBar = findViewById(R.id.pb_load);
        backView = findViewById(R.id.tv_back);
        titleView = findViewById(R.id.tv_title);
        shopCartView = findViewById(R.id.tv_shopcart);
        shopCartView.setVisibility(View.GONE);
        titleView.setText("每日推荐");
        backView.setOnClickListener(this);
        noNetworkView = findViewById(R.id.iv_nonetwork);
        // The retry image gets its own listener rather than this class's onClick, which has a case
        // only for tv_back.
        noNetworkView.setOnClickListener(new DailysaleRetryListener(this));
    }

    private void loadUrlFromIntent() {
        // 获取传递过来的数据
        Intent intent = DailysaleActivity.this.getIntent();
        url = intent.getStringExtra("url");
    }

    private void setupWebView() {
        webSettings = webView.getSettings();
        WebViewHelper.hideScrollBars(webView);
        WebViewHelper.setupWebView(webView, this);
        webView.setOnLongClickListener(new DailysaleLongClickListener(this));

        // Depends on url from loadUrlFromIntent and on webView from onCreate. Both are set before
        // this call.
        webView.loadUrl(url);
        webView.setWebViewClient(new DailysaleWebViewClient(this));
        webView.setWebChromeClient(new DailysaleWebChromeClient(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_common);
        initViews();
        webView = findViewById(R.id.wv_common);
        loadUrlFromIntent();
        setupWebView();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.base_slide_remain, R.anim.base_slide_right_out);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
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
            case R.id.tv_back:
                // Back closes the activity directly, even when the WebView has earlier pages in
                // its history.
                finish();
                break;

            default:
                break;
        }

    }

}
