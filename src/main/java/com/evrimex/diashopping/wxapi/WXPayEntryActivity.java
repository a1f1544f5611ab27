/*
 * Hosts a payment WebView and the WeChat pay callback. onCreate binds views, reads the url extra
 * into a login or payment title, configures and loads the WebView, then registers with WeChat and
 * hands it the launch intent. payWithAlipay extracts the trade number and runs PayRunnable on a
 * new thread, whose result reaches PayHandler; payWithWeChat builds a PayReq from JSON in the URL
 * and keeps the order code that onResp uses to load the return page. onResume reloads the last
 * history entry when its title marks a completed payment.
 */
package com.evrimex.diashopping.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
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
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements View.OnClickListener,IWXAPIEventHandler{

	private IWXAPI wxApi;

	private String url;//网页url

	private TextView backView,cartView,titleView;
	private String actionLabel;
	WebView webView;
	WebSettings webSettings;
	String errorUrl;
	int progress;
	ProgressBar progressBar;
	ImageView noNetworkView;//没有网络时的背景图片

	/**
	 * Cleared by the chrome client below once the no-network image is shown.
	 */
	boolean loadError = false;
	/**
	 * Filled by payWithWeChat and read by onResp to build the return URL.
	 */
	private String orderCode;//订单号
	String returnUrl;//支付返回后的页面
	/**
	 * Filled by payWithAlipay and read by PayHandler on Alipay success.
	 */
	String tradeNo;//交易号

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

	private void bindViews(){
        progressBar = this.findViewById(R.id.pb_load);
        backView = this.findViewById(R.id.tv_back);
         titleView = this.findViewById(R.id.tv_title);
		cartView = this.findViewById(R.id.tv_shopcart);
		cartView.setVisibility(View.GONE);

		titleView.setText("支付");

		backView.setOnClickListener(this);

		noNetworkView = findViewById(R.id.iv_nonetwork);
		noNetworkView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			 // Retries the failed URL if one was recorded, otherwise a fixed menu page; the
			 // progress bar shows until the chrome client reaches 100.
			 if(errorUrl!=null){
				 webView.loadUrl(errorUrl);
			 }else{
				 webView.loadUrl("http://www.shop.example/threemenu");
			 }
				progressBar.setVisibility(View.VISIBLE);
				noNetworkView.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Created as a field initializer, so it binds to the main thread that constructs the activity.
	 */
	Handler payHandler = new PayHandler(this);

	/**
	 * 支付宝支付
	 * @param payUrl
	 */
	final void payWithAlipay(String payUrl){

		// 从url中截取out_trade_no订单号和subject商品标题的位置
		String[] alipay = payUrl.split("alipayapp://");

		LogUtil.debug("支付宝native支付="+alipay[1]);
		String payInfo =  alipay[1];

		int tradeNoStart = payInfo.indexOf("out_trade_no");//订单号
		LogUtil.debug("订单号在第几位="+tradeNoStart);
		int subjectStart = payInfo.indexOf("subject");//商品名称
		LogUtil.debug("商品名称在第几位="+subjectStart);

		// The number lies between the two keys, two characters in from each side; e.g. for
		// out_trade_no="123"&subject=..., start is 0+12+2=14 and end is 19-2=17, giving 123.
		tradeNo = payInfo.subSequence(tradeNoStart + "out_trade_no".length() + 1 + 1, subjectStart - 1 - 1).toString();
		LogUtil.debug("orderCode="+tradeNo);
		Runnable payRunnable = new PayRunnable(this,payInfo);

		// 在子线程中调用支付
		Thread payThread = new Thread(payRunnable);
		// Returns at once; the result arrives later as PayHandler message 1.
		payThread.start();
	}


	/**
	 * 微信支付
	 * @param payUrl
	 */
	final void payWithWeChat(String payUrl){
		if (!wxApi.isWXAppInstalled()) {
			Toast.makeText(WXPayEntryActivity.this, "检测到未安装微信，请安装后重试！",
					Toast.LENGTH_SHORT).show();
		} else if (wxApi.getWXAppSupportAPI() >= 570425345) {

			//微信native支付获取的支付参数
			String[] weChatPay= payUrl.split("//");
			// Split takes only the text between the first and second //; wrapped in braces it must
			// parse as JSON, so it has to be comma-separated key:value pairs.
			LogUtil.debug("第一次拆分="+weChatPay[1]);

			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append("{").append(weChatPay[1]).append("}");
			LogUtil.debug("拼接成json="+stringBuffer.toString());

			try {
				// A missing key or malformed text throws JSONException, which is only printed, so
				// no request is sent and no toast appears.
				JSONObject jsonObject = new JSONObject(stringBuffer.toString());
				if(jsonObject != null){
					PayReq req = new PayReq();
					req.appId			= jsonObject.getString("appId");
					req.partnerId		= jsonObject.getString("partnerid");
					req.prepayId		= jsonObject.getString("prepayid");
					req.packageValue	= jsonObject.getString("package");
					req.nonceStr		= jsonObject.getString("nonceStr");
					req.timeStamp		= jsonObject.getString("timeStamp");
					req.sign			= jsonObject.getString("sign");

					// The order code travels in the same JSON and is kept for onResp.
					orderCode = jsonObject.getString("orderCode");//请求拼接的订单号

					// WeChat reports the outcome later through onResp.
					wxApi.sendReq(req);
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
		} else {
			Toast.makeText(WXPayEntryActivity.this, "检测到微信版本不支持支付，请升级后重试", Toast.LENGTH_SHORT).show();
		}

	}
	private void readIntent(){
		Intent intent = getIntent();
		if(intent!=null){
			url =  intent.getStringExtra("url");
			if(url!=null) {

					// Any URL containing /login gets the login title; all others get the payment
					// title.
					if (url.endsWith("/login")||url.contains("/login")) {
						actionLabel = "登录";
					} else {
						actionLabel = "支付";
					}
					// titleView must already be bound, which is why onCreate calls bindViews
					// before readIntent.
					titleView.setText(actionLabel);
			}
		}

	}
	private void bindWebView(){
		webView = findViewById(R.id.wv_common);
		webSettings = webView.getSettings();

		WebViewHelper.hideScrollBars(webView);
		WebViewHelper.setupWebView(webView,WXPayEntryActivity.this);

		webView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Consuming long clicks suppresses the WebView's default long-press handling.
				return true;

			}
		});
		webView.loadUrl(url);
		webView.setWebViewClient(new PayWebViewClient(this));

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				progress = newProgress;

				// At 100 it shows the page or, after an error, the no-network image, and clears
				// the error flag.
				if(newProgress==100 ){
					if(loadError){
						progressBar.setVisibility(View.GONE);
						webView.setVisibility(View.GONE);
						noNetworkView.setVisibility(View.VISIBLE);
						loadError = false;
					}else{
						progressBar.setVisibility(View.GONE);
						webView.setVisibility(View.VISIBLE);
					}

				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if(title!=null){
					// The full title is shown, without the first-word split used on the share
					// screen.
					titleView.setText(title);
				}
			}
		});
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_common);
		bindViews();
		readIntent();//读取intent传过来的数据
		bindWebView();//绑定webview数据

		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		// onNewIntent repeats this for later callbacks after updating the stored intent.
		wxApi.handleIntent(getIntent(), this);
    }


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtil.debug("返回码="+resp.errCode);
		if(resp.errCode==BaseResp.ErrCode.ERR_OK) {//支付成功
			// Uses the order code saved by payWithWeChat; the return path is the same one
			// PayHandler builds for Alipay.
			returnUrl = "http://www.shop.example/zh/alipay/return/"+ orderCode;
			webView.loadUrl(returnUrl);
		}else if(resp.errCode==BaseResp.ErrCode.ERR_COMM){
			Toast.makeText(WXPayEntryActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
		}else if(resp.errCode==BaseResp.ErrCode.ERR_USER_CANCEL){
			Toast.makeText(WXPayEntryActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_back:
				finish();
				break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences preferences = getSharedPreferences("config",MODE_PRIVATE);
		// isFirst defaults to true, so history is checked only after false has been stored under
		// config.
		boolean isFirst = preferences.getBoolean("isFirst",true);
		if(!isFirst){
		WebBackForwardList backForwardList = webView.copyBackForwardList();
        // Reads the last entry of the copied history; if its title is the payment-success text,
        // that page is loaded again.
        if (backForwardList.getSize() > 0) {
            String historyUrl = backForwardList.getItemAtIndex(
                    backForwardList.getSize() - 1 ).getUrl();
            String historyTitle = backForwardList.getItemAtIndex(
                    backForwardList.getSize() - 1).getTitle();
            LogUtil.debug("historyUrl="+historyUrl+"\nhistoryTitle="+historyTitle);
            if(TextUtils.equals(historyTitle,"付款成功")) {
				webView.loadUrl(historyUrl);
            }
        }}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
