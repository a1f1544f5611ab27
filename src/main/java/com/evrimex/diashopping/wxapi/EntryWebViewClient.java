/*
 * Intercepts every navigation in WXEntryActivity's WebView and routes it. Share links become a
 * WeChat webpage message, tel links are stopped, login pages load under a login title, account and
 * home pages hand off to MainActivity, and anything else loads in place. It also hides the page at
 * each page start and records the failing URL for the retry click.
 */
package com.evrimex.diashopping.wxapi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrimex.diashopping.R;
import com.evrimex.diashopping.activity.MainActivity;
import com.evrimex.diashopping.share.wechat.util.ImageCompressor;
import com.evrimex.diashopping.util.LogUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

/**
 * 分享页面的WebViewClient
 */
class EntryWebViewClient extends WebViewClient {
    final WXEntryActivity activity;

     EntryWebViewClient(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

            LogUtil.debug("分享回调页面----webveiw内url=");

            if (url.contains("/share/app?shareurl=")) {//分享

                // The query needs at least three &-separated parts, the page to share followed by
                // two key=value pairs; e.g. shareurl=P&count=3&code=X gives params [P, count=3,
                // code=X], and fewer parts make the indexing below throw.
                String shareQuery = url.split("shareurl=")[1];
                String[] params = shareQuery.split("&");
                LogUtil.debug("长度="+params.length);
                String[] shareCountParam = params[1].split("=");
                String[] inviteCodeParam = params[2].split("=");
                String shareCount = shareCountParam[1];
                String inviteCode = inviteCodeParam[1];
                LogUtil.debug("分享的链接="+params[0]);

                // The result page carries the same two pairs and is loaded by
                // WXEntryActivity.onResp only after WeChat reports success.
                activity.shareUrl = "http://www.shop.example/share/result?"+params[1]+"&"+params[2];
                LogUtil.debug("分享成功后的链接="+activity.shareUrl);

                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = params[0];
                WXMediaMessage message = new WXMediaMessage(webpageObject);
                message.title = activity.pageTitle;
                message.description = "呼朋唤友来领券";
                LogUtil.debug(activity.pageTitle);

                // The launcher icon is decoded and compressed to bytes for the thumbnail.
                Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);

                message.thumbData= ImageCompressor.bitmapToBytes(thumb, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The tag is "webpage" followed by the current milliseconds, so each request gets
                // a distinct transaction.
                req.transaction = activity.withTimestamp("webpage");
                req.message = message;
                // The installed WeChat API level picks the target: at or above this threshold the
                // timeline, otherwise a chat session.
                if (activity.wxApi.getWXAppSupportAPI() >= 0x21020001)//支持时分享到朋友圈
                {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }else
                {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                }
                activity.wxApi.sendReq(req);
            } else if(url.startsWith("tel:")){//拦截tel链接
                // The tel load is stopped and nothing dials; the method still falls through, sets
                // the share title and returns true.
                view.stopLoading();//停止当前加载

            }else if (url.endsWith("/login") || url.endsWith("/login/singlelogin")||url.contains("/login/singlelogin")) { //跳转到登陆页面
                activity.titleText = "登录";
                activity.titleView.setText(activity.titleText);
                // Loading in this WebView and returning true keeps the login page here under the
                // login title.
                view.loadUrl(url);
                return true;
            } else if (url.endsWith("/my-account")) {//我的账户页面交给主界面处理
                view.stopLoading();//停止当前加载
                Intent intent = new Intent(activity, MainActivity.class);
                // Boolean extra telling MainActivity which section to open.
                intent.putExtra("toMyDia", true);//方便跳转到相应的页面
                activity.startActivity(intent);
                return true;
            } else if ( url.endsWith("www.shop.example") || url.endsWith("www.shop.example/zh") ||
                    url.endsWith("www.shop.example/") || url.endsWith("www.shop.example/zh/")) {

                view.stopLoading();//停止当前加载
                Intent intent = new Intent(activity,MainActivity.class);
                intent.putExtra("toHomePage",true);
                activity.startActivity(intent);
                return true;

            } else {
                view.loadUrl(url);
            }
            // Reached only by the share, tel and default branches; the login, account and home
            // branches return earlier.
            activity.titleView.setText("分享");
            return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The page stays hidden until EntryChromeClient reaches 100 percent and chooses between
        // page and error image.
        activity.webView.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Only flags the error; the visible switch happens when progress reaches 100.
        activity.loadError = true;
        activity.errorUrl = failingUrl;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书错误时取消加载
        super.onReceivedSslError(view, handler, error);
    }
}
