// Stand-in for the WeChat Open SDK (com.tencent.mm.sdk), written from the app's calls only:
// it behaves as a phone without WeChat and sends nothing.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Makes the IWXAPI. WeChat is absent (not installed, support level 0) unless a test calls
 * setWeChat; sendReq sends nothing and keeps the request for lastRequest(). An intent carrying an
 * int extra under EXTRA_ERR_CODE is WeChat's answer: handleIntent passes it to onResp.
 */
public final class WXAPIFactory {

    /** Intent extra (int) holding the error code of WeChat's answer. */
    public static final String EXTRA_ERR_CODE = "stub.wechat.errCode";

    /**
     * Both default to false and 0, so WeChat counts as absent until setWeChat is called.
     */
    private static volatile boolean installed;
    private static volatile int supportApi;
    private static volatile BaseReq lastRequest;

    private WXAPIFactory() {
    }

    /** Test hook: the WeChat the phone has; (false, 0) means none. */
    public static void setWeChat(boolean isInstalled, int supportApiLevel) {
        installed = isInstalled;
        supportApi = supportApiLevel;
    }

    /** The last request given to sendReq, or null. */
    public static BaseReq lastRequest() {
        return lastRequest;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return installed;
            }

            @Override
            public boolean isWXAppInstalled() {
                return installed;
            }

            @Override
            public int getWXAppSupportAPI() {
                return installed ? supportApi : 0;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Nothing reaches WeChat: the request is kept, across tests, until the next
                // sendReq. False is returned even after setWeChat(true, ...), where the SDK
                // reports whether it sent the request.
                lastRequest = req;
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // The SDK reads the intents WeChat itself sends; here only the test extra counts,
                // and any other intent returns false without calling the handler.
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                // An extra under the key that is not an int gives ERR_COMM.
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
