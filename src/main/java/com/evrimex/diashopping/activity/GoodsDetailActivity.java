/*
 * Shows a product detail page, titled 商品详情, from the "url" extra in a WebView. onCreate runs
 * initViews, setupBackButton, loadUrlFromIntent and setupWebView in that order. The second step
 * needs the views found by the first, and the last needs url. Back, retry, long-click, key and
 * page events all go to GoodsDetail-prefixed classes that receive this activity. finish and the
 * start methods slide screens from the right.
 */
package com.evrimex.diashopping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrimex.diashopping.R;
import com.evrimex.diashopping.view.WebViewHelper;

/**
 * Animated WebView
 *
 * Product detail page in a WebView. It extends FragmentActivity and has no onClick. Its
 * clicks, long clicks and keys go to dedicated listener classes.
 */
public class GoodsDetailActivity extends FragmentActivity {
    /**
     * Package-private fields such as webView, url, progress, loadFinished, failingUrl and
     * loadError are open to the same-package handler classes given this activity.
     */
    WebView webView;

    private TextView titleView;
    private TextView shopCartView;
    private TextView backView;

    String url;
    private boolean titleVisible = true;

    int progress;
    ProgressBar progressBar;
    ImageView noNetworkView;
    boolean loadFinished = false;
    String failingUrl;
    boolean loadError= false;

    private void initViews() {
        progressBar = findViewById(R.id.pb_load);
        // Unlike the other screens here, webView is found inside initViews itself.
        webView = findViewById(R.id.wv_common);
        titleView = findViewById(R.id.tv_title);
        shopCartView = findViewById(R.id.tv_shopcart);
        backView = findViewById(R.id.tv_back);

        titleView.setText("商品详情");
        noNetworkView = findViewById(R.id.iv_nonetwork);
        noNetworkView.setOnClickListener(new GoodsDetailClickListener(this));
    }

    private void setupBackButton() {
        // The back text gets a dedicated listener object, and the cart text is hidden. This must
        // run after initViews has found both views.
        GoodsDetailButtonClickListener buttonListener = new GoodsDetailButtonClickListener(this);
        backView.setOnClickListener(buttonListener);
        shopCartView.setVisibility(View.GONE);
    }

    private void loadUrlFromIntent() {
        Intent intent = GoodsDetailActivity.this.getIntent();
        url = intent.getStringExtra("url");
    }

    private void setupWebView() {
        WebViewHelper.setupWebView(webView, this);
        WebViewHelper.hideScrollBars(webView);
        webView.setOnLongClickListener(new GoodsDetailLongClickListener(this));
        // A key listener is attached here along with the long-click listener.
        webView.setOnKeyListener(new GoodsDetailKeyListener(this));
        // Loads url from loadUrlFromIntent, then hands page and chrome events to their handler
        // classes.
        webView.loadUrl(url);
        webView.setWebViewClient(new GoodsDetailWebViewClient(this));
        webView.setWebChromeClient(new GoodsDetailWebChromeClient(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_common);
        initViews();
        setupBackButton();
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
}
