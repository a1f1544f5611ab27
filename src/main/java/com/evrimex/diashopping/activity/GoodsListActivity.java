/*
 * Shows a product list page, titled 商品列表, from the "url" extra in a WebView. onCreate runs
 * initViews, which also finds webView, then loadUrlFromIntent, then setupWebView, which reads
 * settings and loads the page. Retry, long-click and page events go to GoodsList-prefixed classes
 * built with this activity. onClick only handles the back text, which closes the screen.
 * Transitions slide from the right.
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
 * Product list page in a WebView, loaded from the "url" extra.
 */
public class GoodsListActivity extends Activity implements View.OnClickListener {
    /**
     * Package-private and protected fields stay reachable from same-package handler classes that
     * hold this activity.
     */
    WebView webView;
    String url;
    private WebSettings webSettings;
    private TextView titleView;
    private TextView shopCartView;

    int progress;
    ProgressBar progressBar;
    ImageView noNetworkView;
    String failingUrl;
    protected boolean loadError = false;

    private void initViews() {
        progressBar = findViewById(R.id.pb_load);
        // The back text is kept as a local because only its click listener is needed afterwards.
        TextView backView = findViewById(R.id.tv_back);
        titleView = findViewById(R.id.tv_title);
        shopCartView = findViewById(R.id.tv_shopcart);
        shopCartView.setVisibility(View.GONE);

        webView = findViewById(R.id.wv_common);
        titleView.setText("商品列表");
        backView.setOnClickListener(this);
        noNetworkView = findViewById(R.id.iv_nonetwork);
        noNetworkView.setOnClickListener(new GoodsListClickListener(this));
    }
    private void loadUrlFromIntent(){
        Intent intent = GoodsListActivity.this.getIntent();
        url = intent.getStringExtra("url");
    }
    private void setupWebView(){
        webSettings = webView.getSettings();
        WebViewHelper.hideScrollBars(webView);
        WebViewHelper.setupWebView(webView,this);
        webView.setOnLongClickListener(new GoodsListLongClickListener(this));

        // Needs url from loadUrlFromIntent, which onCreate calls first.
        webView.loadUrl(url);
        webView.setWebViewClient(new GoodsListWebViewClient(this));
        webView.setWebChromeClient(new GoodsListChromeClient(this));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_common);
        initViews();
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
                // Closes the screen at once, without walking WebView history.
                finish();
                break;
            default:
                break;
        }
    }

}
