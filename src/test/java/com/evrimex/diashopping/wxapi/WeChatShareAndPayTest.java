/*
 * Tests the WeChat share screen and the pay screen against the SDK classes under stubs. Links are
 * pushed through each screen's WebViewClient, and WeChat's answers arrive as new intents carrying
 * WXAPIFactory.EXTRA_ERR_CODE. Sent requests are read back from WXAPIFactory.lastRequest().
 * Payments run through PayTask on another thread, so tap waits for the handler's message before
 * idling the main looper. PayTask's status is static, so the paid case resets it in finally.
 */
package com.evrimex.diashopping.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeChatShareAndPayTest {

    private static Intent withUrl(Class<?> screen, String url) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("url", url);
    }

    private static Intent wechatAnswer(int errCode) {
        // WXAPIFactory's handleIntent takes an intent carrying this int extra as WeChat's answer
        // and passes it to the screen's onResp.
        return new Intent().putExtra(WXAPIFactory.EXTRA_ERR_CODE, errCode);
    }

    @Test
    public void sharePageSendsWebpageMessageAndShowsResultOnSuccess() {
        ActivityController<WXEntryActivity> controller = Robolectric.buildActivity(WXEntryActivity.class,
                withUrl(WXEntryActivity.class, "http://www.shop.example/share/home")).setup();
        WXEntryActivity activity = controller.get();
        // The share title is the page title up to " - ": "领券 - shop" gives "领券".
        shadowOf(activity.webView).getWebChromeClient().onReceivedTitle(activity.webView, "领券 - shop");
        // The share url runs up to the first &. The rest, a=b&c=d, is kept and added to the result
        // page loaded after a successful share.
        shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView,
                "http://www.shop.example/share/app?shareurl=http://www.shop.example/i/42&a=b&c=d");

        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest();
        assertEquals("http://www.shop.example/i/42", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("领券", req.message.title);
        assertTrue(req.message.thumbData.length > 0);

        // A failed answer before any success only shows a toast; the share page stays loaded.
        controller.newIntent(wechatAnswer(BaseResp.ErrCode.ERR_SENT_FAILED));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertEquals("http://www.shop.example/share/home", shadowOf(activity.webView).getLastLoadedUrl());

        controller.newIntent(wechatAnswer(BaseResp.ErrCode.ERR_OK));
        assertEquals("http://www.shop.example/share/result?a=b&c=d", shadowOf(activity.webView).getLastLoadedUrl());
        controller.newIntent(wechatAnswer(BaseResp.ErrCode.ERR_SENT_FAILED));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView,
                "http://www.shop.example/hotel");
        assertEquals("http://www.shop.example/hotel", shadowOf(activity.webView).getLastLoadedUrl());
    }

    private static WXPayEntryActivity payPage() {
        String url = "http://www.shop.example/zh/alipay/paynow/1001";
        return Robolectric.buildActivity(WXPayEntryActivity.class, withUrl(WXPayEntryActivity.class, url))
                .setup().get();
    }

    /** Taps the link on the pay page, waits for PayRunnable's message and handles it. */
    private static void tap(WXPayEntryActivity activity, String link) {
        shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, link);
        long deadline = SystemClock.uptimeMillis() + 5000;
        while (link.startsWith("alipayapp://") && !activity.payHandler.hasMessages(1)) {
            assertTrue("no pay result within 5 s", SystemClock.uptimeMillis() < deadline);
            Thread.yield();
        }
        // Idling handles the queued pay result, or whatever main-thread work the other links
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alipayLinkFailsUnpaidAndLoadsReturnPageWhenPaid() {
        String link = "alipayapp://partner=\"2088\"&out_trade_no=\"A1001\"&subject=\"Dia\"&total_fee=\"1.00\"";
        WXPayEntryActivity activity = payPage();
        tap(activity, link);
        // PayTask answers "cancelled" by default, which shows the failure toast and keeps the pay
        // page loaded.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("http://www.shop.example/zh/alipay/paynow/1001", shadowOf(activity.webView).getLastLoadedUrl());

        // Status 9000 counts as paid, and the return page is built from out_trade_no, A1001.
        PayTask.setResultStatus("9000");
        try {
            tap(activity, link);
        } finally {
            // Reset even when tap fails, so the paid status cannot leak into other tests.
            PayTask.setResultStatus(PayTask.CANCELLED);
        }
        assertEquals("http://www.shop.example/zh/alipay/return/A1001", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void weChatPayLinkWithoutWeChatToastsAndOtherLinksLoadInPlace() {
        WXPayEntryActivity activity = payPage();
        // lastRequest keeps its value from earlier tests, so checking that it is the same object,
        // rather than null, shows nothing was sent.
        BaseReq before = WXAPIFactory.lastRequest();
        // WeChat is absent by default, so the wxpay link only shows a toast and sends no PayReq.
        tap(activity, "wxpay://\"appId\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"q\",\"package\":\"Sign=WXPay\","
                + "\"nonceStr\":\"n\",\"timeStamp\":\"1\",\"sign\":\"s\",\"orderCode\":\"W1\"");
        assertEquals("检测到未安装微信，请安装后重试！", ShadowToast.getTextOfLatestToast());
        assertSame(before, WXAPIFactory.lastRequest());

        tap(activity, "http://www.shop.example/zh/cart");
        assertEquals("http://www.shop.example/zh/cart", shadowOf(activity.webView).getLastLoadedUrl());
    }
}
