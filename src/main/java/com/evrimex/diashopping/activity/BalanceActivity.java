/*
 * Shows a page from the "url" intent extra in a WebView under a title bar labelled 结算. onCreate
 * runs initViews, then loadUrlFromIntent, then setupWebView, which loads the page and attaches
 * long-click, page and chrome handlers, each built with this activity. onClick serves the back
 * text and the no-network image: back walks the WebView history before closing the screen, and the
 * image retries the last known address. The overridden finish and start methods make every
 * transition slide from the right.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrimex.diashopping.R;
import com.evrimex.diashopping.view.WebViewHelper;

/**
 * Balance WebView
 *
 * Screen that shows the checkout page in a WebView. The page address comes from the "url"
 * intent extra.
 */
public class BalanceActivity extends Activity implements View.OnClickListener {
    /**
     * Progress, load-error and retry fields are package-private, so the same-package client and
     * listener classes handed this activity can reach them. When retryUrl is set, it is used ahead
     * of url on retry.
     */
    int progress;
    private WebSettings webSettings;
    WebView webView;
    ProgressBar progressBar;
    ImageView noNetworkView;
    private RelativeLayout titleBar;
    private TextView backView;
    TextView titleView;
    private TextView shopCartView;

    private String url;
    boolean loadError = false;
    String retryUrl;
    String pendingTitle;

    private void initViews() {
        progressBar = findViewById(R.id.pb_load);
        titleBar = findViewById(R.id.rl_title);
        backView = findViewById(R.id.tv_back);
        titleView = findViewById(R.id.tv_title);
        shopCartView = findViewById(R.id.tv_shopcart);
        shopCartView.setVisibility(View.GONE);

        backView.setOnClickListener(this);

        titleView.setText("结算");

        webView = findViewById(R.id.wv_common);

        noNetworkView = findViewById(R.id.iv_nonetwork);
        noNetworkView.setOnClickListener(this);
    }

    private void loadUrlFromIntent() {
        // 获取传递过来的数据
        Intent intent = BalanceActivity.this.getIntent();
        url = intent.getStringExtra("url");
    }

    private void setupWebView() {
        webSettings = webView.getSettings();

        WebViewHelper.hideScrollBars(webView);
        WebViewHelper.setupWebView(webView, this);
        webView.setOnLongClickListener(new BalanceLongClickListener(this));

        // Loading needs webView found by initViews and url set by loadUrlFromIntent, which is why
        // onCreate calls those two first.
        webView.loadUrl(url);
        webView.setWebViewClient(new BalanceWebViewClient(this));
        webView.setWebChromeClient(new BalanceChromeClient(this));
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
        // overridePendingTransition must follow finish directly to replace the default exit
        // animation: this screen slides out to the right while the one below stays in place.
        overridePendingTransition(R.anim.base_slide_remain, R.anim.base_slide_right_out);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // New screens slide in from the right while this one stays put; startActivityForResult
        // below uses the same pair.
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // Back first pops WebView history and returns; only with no history left does the
                // activity close, so the back text acts like a browser back button.
                if (webView.canGoBack()) {
                    webView.goBack();
                    return;
                } else
                    finish();
                break;

            case R.id.tv_shopcart:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("toMyDia", true);
                startActivity(intent);
                // falls through to the reload handling

            case R.id.iv_nonetwork:
                // Retry prefers retryUrl, then the url from the intent. The view states below are
                // set after either load.
                if (retryUrl != null)
                    webView.loadUrl(retryUrl);
                else if (!TextUtils.isEmpty(url)) {
                    webView.loadUrl(this.url);
                } else {
                    noNetworkView.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    break;
                }
                // If retryUrl is null and url is null or empty, for example when no extra was
                // passed, the else branch above shows the no-network image alone, hides web view
                // and progress, and breaks before reaching these lines.
                progressBar.setVisibility(View.VISIBLE);
                noNetworkView.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }
}
