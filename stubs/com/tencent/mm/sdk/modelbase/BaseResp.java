// Stand-in for the WeChat Open SDK (com.tencent.mm.sdk), written from the app's calls only:
// it behaves as a phone without WeChat and sends nothing.
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer to a request: only its error code. */
public class BaseResp {

    /**
     * Only these codes; the SDK also defines ERR_AUTH_DENIED and others.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
    }

    public int errCode;
}
