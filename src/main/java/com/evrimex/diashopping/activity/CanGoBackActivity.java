/*
 * Shows an account page from the "url" extra in a WebView and titles it by the path the url
 * contains. onCreate must run initViews before loadUrlFromIntent, because setTitleForUrl writes to
 * titleView. setupWebView then loads the page and attaches long-click, key, page and chrome
 * handlers built with this activity. A returned result with request code 1 loads a new address,
 * and onResume reloads the orders page when the "isFirst" flag in the "config" preferences is
 * false. Back walks WebView history before closing.
 */
package com.evrimex.diashopping.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.evrimex.diashopping.util.LogUtil;
import com.evrimex.diashopping.view.WebViewHelper;

/**
 * Animated WebView
 *
 * WebView screen for account pages. The title is chosen from the path of the "url" extra.
 */
public class CanGoBackActivity extends Activity implements View.OnClickListener {
    /**
     * These fields are package-private so the same-package handler classes given this activity can
     * reach them. retryUrl is preferred over url when the no-network image is tapped.
     */
    int progress;
    private WebSettings webSettings;
    WebView webView;

    private TextView backView;
    private TextView titleView;
    private TextView shopCartView;
    private RelativeLayout titleBar;

    ProgressBar progressBar;
    ImageView noNetworkView;

    private boolean firstRun;
    private String url;
    boolean loadError = false;
    String retryUrl;

    private static final String[] EMPTY_STRINGS = { };

    private void initViews() {
        progressBar = findViewById(R.id.pb_load);
        titleBar = findViewById(R.id.rl_title);
        backView = findViewById(R.id.tv_back);
        titleView = findViewById(R.id.tv_title);
        shopCartView = findViewById(R.id.tv_shopcart);
        shopCartView.setVisibility(View.GONE);

        backView.setOnClickListener(this);
        shopCartView.setOnClickListener(this);

        webView = findViewById(R.id.wv_common);
        noNetworkView = findViewById(R.id.iv_nonetwork);
        noNetworkView.setOnClickListener(this);
    }

    private void loadUrlFromIntent() {
        // 获取传递过来的数据
        Intent intent = CanGoBackActivity.this.getIntent();
        // url is taken straight from the extra, and setTitleForUrl calls contains on it, so this
        // screen must be opened with the extra present.
        url = intent.getStringExtra("url");

        setTitleForUrl();
    }

    private void setTitleForUrl() {
        String title = null;
        // Checks run in order and the first matching path wins. For example, a url containing
        // "/my-account/orders/123" gets 我的订单. If no path matches, title stays null and setText
        // clears the title view.
        if (url.contains("/my-account/orders")) {
            title = "我的订单";
        } else if (url.contains("/my-account/update-profile")) {
            title = "个人资料";
        } else if (url.contains("/my-account/address-book")) {
            title = "地址管理";
        } else if (url.contains("/my-account/update-password")) {
            title = "密码修改";
        } else if (url.contains("/my-account/vouchers")) {
            title = "我的优惠券";
        } else if (url.contains("/login/pw/request")) {
            title = "找回密码";
        }
        titleView.setText(title);
    }

    private void setupWebView() {
        webSettings = webView.getSettings();

        WebViewHelper.hideScrollBars(webView);
        WebViewHelper.setupWebView(webView, this);

        webView.setOnLongClickListener(new CanGoBackLongClickListener(this));
        webView.setOnKeyListener(new CanGoBackKeyListener(this));

        // Needs url, so loadUrlFromIntent has to run before this.
        webView.loadUrl(url);
        webView.setWebViewClient(new CanGoBackWebViewClient(this));
        webView.setWebChromeClient(new CanGoBackChromeClient(this));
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch(requestCode) {
            case 1:
                if(resultCode == RESULT_OK){
                    // Only request code 1 with RESULT_OK replaces the page, using the "url" extra
                    // of the returned intent. Any other code or result leaves the page as it is
                    // before the base class handles the call.
                    webView.loadUrl(data.getStringExtra("url"));
                }
                break;
            default:
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences preferences = getSharedPreferences("config", MODE_PRIVATE);
        // The flag defaults to true when absent, so the reload below happens only after something
        // has stored false under "isFirst".
        firstRun = preferences.getBoolean("isFirst", true);
        LogUtil.log("onResume---isFirst=" + firstRun);
        if (firstRun==false && url.endsWith("/my-account/orders")) {
            // Applies only when url ends with "/my-account/orders". It reloads a fixed orders
            // address, then writes true back with a synchronous commit, so later resumes skip the
            // reload until false is stored again.
            webView.loadUrl("https://www.shop.example/zh/my-account/orders");
            preferences.edit().putBoolean("isFirst", true).commit();
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.tv_back:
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
                // Opens the main screen with "toMyDia" set to true. initViews hides the cart text,
                // and a GONE view receives no clicks.
                break;

            case R.id.iv_nonetwork:
                // Retry order is retryUrl first, then a non-empty url. With neither, only the
                // no-network image stays visible, and the method breaks before the lines that show
                // progress.
                if (retryUrl != null) {
                    webView.loadUrl(retryUrl);
                } else if (!TextUtils.isEmpty(url)) {
                    webView.loadUrl(this.url);
                } else {
                    noNetworkView.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    break;
                }
                progressBar.setVisibility(View.VISIBLE);
                noNetworkView.setVisibility(View.GONE);
                break;

            default:
                break;
        }

    }

}
