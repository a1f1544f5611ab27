/*
 * Shows the shop's account page in a WebView inside a fragment, with a title bar, a progress bar
 * and a no-network image. onCreateView finds the views first; onActivityCreated then loads the
 * account URL and installs the web client, chrome client and long-click listener. Those helpers
 * share this fragment's package fields: the web client sets loadError and failingUrl, the chrome
 * client reads loadError to swap views at full progress, and the retry image reloads failingUrl.
 * When the fragment is shown again, it reloads the account page unless the newest history entry
 * already ends there.
 */
package com.evrimex.diashopping.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evrimex.diashopping.R;
import com.evrimex.diashopping.util.LogUtil;
import com.evrimex.diashopping.view.WebViewHelper;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class MyAccountFragment extends Fragment {
    /**
     * Set in onAttach. The web client passes the links it does not load itself to
     * host.onUrlClicked.
     */
    MainHost host;
    WebView webView;
    private View rootView;
    /**
     * The web client writes this just before it sets the same text on titleView; nothing in this
     * fragment reads it back.
     */
    String pendingTitle = null;
    TextView titleView;
    ProgressBar progressBar;
    /**
     * The web client raises this on a load error, and the chrome client clears it when progress
     * reaches 100, so it covers a single page load.
     */
    boolean loadError = false;
    /**
     * Holds the last URL that failed. A retry does not clear it, so the retry image keeps
     * reloading it until a new error replaces it. While it is null, a retry loads the account
     * page.
     */
    String failingUrl;
    ImageView noNetworkView;

    /**
     * Builds the WeChat transaction id from the prefix plus the current milliseconds. For example,
     * "webpage" at 12345 ms gives "webpage12345", and a null prefix gives the digits alone.
     */
    private static String appendTimestamp(String prefix) {
        return prefix == null ? String.valueOf(System.currentTimeMillis()) : prefix + System.currentTimeMillis();
    }

    /**
     * Called from onCreateView after rootView is inflated. It hides the back and cart buttons,
     * sets the account title and wires the retry image.
     */
    private void initViews() {
        titleView = rootView.findViewById(R.id.tv_title);
        TextView shopCartView = rootView.findViewById(R.id.tv_shopcart);
        TextView backView = rootView.findViewById(R.id.tv_back);
        progressBar = rootView.findViewById(R.id.pb_load);
        backView.setVisibility(View.GONE);
        shopCartView.setVisibility(View.GONE);
        titleView.setText("我的商城");
        noNetworkView = rootView.findViewById(R.id.iv_nonetwork);
        noNetworkView.setOnClickListener(new NetworkRetryListener(this));
    }

    /**
     * Registers with the WeChat API on every call. If the client is not installed, it shows a
     * toast and sends nothing. Otherwise it wraps shareUrl in a web page message with a fixed
     * description and the launcher icon as the thumbnail.
     */
    final void shareToWeChat(int scene, String shareUrl) {
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (!api.isWXAppInstalled()) {
            Toast.makeText(getActivity(), "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.description = "呼朋唤友来领券";
            msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = appendTimestamp("webpage");
            req.message = msg;
            req.scene = scene;
            // The scene is chosen by the API level of the installed WeChat client
            int wxSdkVersion = api.getWXAppSupportAPI();
            // Both branches overwrite the scene assigned from the argument, so the scene sent
            // depends only on the API level the client reports.
            if (wxSdkVersion >= 0x21020001) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            api.sendReq(req);
        }
    }

    /**
     * Uses getView(), so it works only after onCreateView has returned; onActivityCreated calls it
     * for that reason.
     */
    private void initWebView() {
        webView = getView().findViewById(R.id.wv_common);
        WebViewHelper.hideScrollBars(webView);
        WebViewHelper.setupWebView(webView, getActivity());
        webView.setOnLongClickListener(new MyAccountLongClickListener(this));
        webView.loadUrl("https://www.shop.example/my-account");
        webView.setWebViewClient(new MyAccountWebViewClient(this));
        webView.setWebChromeClient(new MyAccountWebChromeClient(this));

    }

    /**
     * Returns the newest entry in the back-forward list (index size - 1), not the current one; the
     * two differ after the user goes back. Returns null while the history is empty.
     */
    private String lastHistoryUrl() {
        WebBackForwardList backForwardList = webView.copyBackForwardList();
        int size = backForwardList.getSize();
        if (size > 0) {
            WebHistoryItem item = backForwardList.getItemAtIndex(size - 1);
            String lastUrl = item.getUrl();
            LogUtil.log("我的商城历史记录最后的url=" + lastUrl);
            return lastUrl;
        }
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        initWebView();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        // Throws ClassCastException if the hosting activity does not implement MainHost.
        host = (MainHost) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the container does not supply layout
        // parameters for its root.
        rootView = inflater.inflate(R.layout.webview_common, null);
        initViews();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Acts only when the fragment becomes visible. Both branches of the toMyDia check end the
        // same way: the account page reloads unless the newest history URL already ends with
        // /my-account. For example, .../login triggers a reload, while .../my-account is left as
        // it is.
        if (!hidden) {
            Intent intent = getActivity().getIntent();
            String lastUrl = lastHistoryUrl();
            if (intent != null && intent.getBooleanExtra("toMyDia", false)) {
                if (lastUrl != null) {
                    if (lastUrl.endsWith("/my-account")) {
                    } else {
                        webView.loadUrl("https://www.shop.example/my-account");
                    }
                } else {
                    webView.loadUrl("https://www.shop.example/my-account");
                }
            } else {
                if (lastUrl != null) {
                    if (lastUrl.endsWith("/my-account")) {
                    } else if (lastUrl.endsWith("/login") || lastUrl.endsWith("/login/singlelogin")) {
                        webView.loadUrl("https://www.shop.example/my-account");
                    } else {
                        webView.loadUrl("https://www.shop.example/my-account");
                    }
                } else {
                    webView.loadUrl("https://www.shop.example/my-account");
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the account title, because the web client switches it to the login or invite
        // title while the user browses.
        titleView.setText("我的商城");
    }
}
