/*
 * Static helpers that prepare a WebView before a page loads. One turns off both scrollbars. The
 * other enables JavaScript and DOM storage, disables caching, caps text zoom, forces software
 * rendering and tags the user agent. Both activities call them in that order before loadUrl.
 */
package com.evrimex.diashopping.view;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evrimex.diashopping.util.LogUtil;

/**
 * 页面WebView的初始化辅助类
 */
public class WebViewHelper {

    public static void hideScrollBars(WebView webView){

            webView.setVerticalScrollBarEnabled(false);//垂直方向上的滚动条是否显示
            webView.setHorizontalScrollBarEnabled(false);//水平方向上的滚动条显示

    }

    /**
     * 设置WebView基本属性
     * @param webView
     * @param activity
     */
    public static void setupWebView(WebView webView,Activity activity){
        WebSettings webSettings =  webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许JavaScript自动打开多个窗口
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webSettings.setDomStorageEnabled(true);//开启dom存储
        webSettings.setAppCacheEnabled(true);//开启应用缓存
        webSettings.setJavaScriptEnabled(true);//开启js
        // Only a zoom above 100 is lowered; a smaller system zoom such as 85 is left as is.
        if(webSettings.getTextZoom()>100){//默认文本缩放设为100%
            webSettings.setTextZoom(100);
        }
        webSettings.setUseWideViewPort(true);//支持viewport
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setBuiltInZoomControls(false);//不显示webview缩放按钮
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);//使用软件渲染
        }


        webSettings.setDefaultTextEncodingName("UTF-8");//设置编码格式
        // The suffix is appended to whatever user agent the settings already report, and the
        // combined value is logged.
        String webViewUA = webSettings.getUserAgentString()+"/shopAndroid";
        webSettings.setUserAgentString(webViewUA);//设置User-Agent
        LogUtil.debug(webSettings.getUserAgentString());
        // Passing true clears disk files as well as the in-memory cache.
        webView.clearCache(true);//清除缓存资源
    }
}
