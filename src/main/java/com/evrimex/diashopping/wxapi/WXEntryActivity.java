/*
 * Receives WeChat share callbacks and, when launched with a url extra, also hosts a share WebView.
 * With a url it binds views, listeners and a configured WebView whose clients read and write its
 * package-visible fields; without one no views are bound. Every intent goes to the WeChat API, and
 * onResp reports the share result: with a url a success loads the stored result page, otherwise a
 * toast shows and the activity finishes.
 */
package com.evrimex.diashopping.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evrimex.diashopping.R;
import com.evrimex.diashopping.util.LogUtil;
import com.evrimex.diashopping.view.WebViewHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信点击分享返回的请求
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	// IWXAPI 是第三方app和微信通信的openapi接口

	IWXAPI wxApi;

	/**
	 * The url extra; when it is null the activity only relays a share result and never binds
	 * views.
	 */
	private String url;

	/**
	 * Set on success only when a share result URL exists, and cleared once that page is loaded.
	 */
	private boolean shareSuccess;

	String shareUrl;

	TextView titleView;
	private TextView backView;

	WebView webView;
	String titleText;
	String errorUrl;
	int progress;
	ProgressBar progressBar;
	ImageView noNetworkView;//没有网络时的背景图片
	String pageTitle;//页面标题

	/**
	 * Set by EntryWebViewClient on error and cleared by EntryChromeClient after the no-network
	 * image is shown.
	 */
	boolean loadError = false;
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.base_slide_remain,
				R.anim.base_slide_right_out);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}


	private void bindViews() {
		progressBar = findViewById(R.id.pb_load);
		backView = findViewById(R.id.tv_back);
		TextView cartView = findViewById(R.id.tv_shopcart);
		titleView = findViewById(R.id.tv_title);
		titleView.setText("分享");
		cartView.setVisibility(View.GONE);
		webView = findViewById(R.id.wv_common);
		noNetworkView = findViewById(R.id.iv_nonetwork);
	}

	private void readIntent() {
		Intent intent = getIntent();
		if(intent!=null){
			url = intent.getStringExtra("url");//获取url
		}
	}

	private void bindListeners() {
		EntryClickListener clickListener = new EntryClickListener(this);
		backView.setOnClickListener(clickListener);
		noNetworkView.setOnClickListener(clickListener);
	}

	private void loadContent() {
		WebViewHelper.hideScrollBars(webView);
		WebViewHelper.setupWebView(webView,WXEntryActivity.this);
		if(url!=null) {
			webView.loadUrl(url);
			LogUtil.debug("share="+url);
		}else{
			webView.loadUrl("http://www.shop.example/share/home");
		}
		webView.setWebViewClient(new EntryWebViewClient(this));

		webView.setWebChromeClient(new EntryChromeClient(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.webview_common);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		readIntent();
		// Views are bound only with a url, and onResp checks url the same way before touching
		// webView.
		if(url!=null) {
			bindViews();
			bindListeners();
			loadContent();
		}
		// Runs even when no views were bound, so a share response can still arrive.
		wxApi.handleIntent(getIntent(), this);

	}

	/**
	 * Appends the current milliseconds to the text; a null text yields the bare number.
	 */
	final String withTimestamp(String text) {
		if (text == null) {
			return String.valueOf(System.currentTimeMillis());
		} else {
			return text + System.currentTimeMillis();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent keeps getIntent current for this new WeChat callback.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {

		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				// With no url there is no WebView, so success is only toasted.
				if(url==null) {
					Toast.makeText(WXEntryActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
				}else{
					if(shareUrl!=null) {
						shareSuccess = true;
					}
				}
				break;
			case (BaseResp.ErrCode.ERR_USER_CANCEL):
				Toast.makeText(WXEntryActivity.this, "取消发送", Toast.LENGTH_SHORT).show();
				break;
			case (BaseResp.ErrCode.ERR_SENT_FAILED):
				Toast.makeText(WXEntryActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
				break;
		}

		// With a url, any response that did not set shareSuccess, such as a cancel or a success
		// before any share link was intercepted, also shows the share-failed toast.
		if(url!=null) {
			if (shareSuccess) {
				shareSuccess = false;
				webView.loadUrl(shareUrl);
			}
			else{
				Toast.makeText(WXEntryActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
			}
		}else{
			// Without a url the activity closes after any response.
			finish();
		}
	}
}
