// Stand-in for the WeChat Open SDK (com.tencent.mm.sdk), written from the app's calls only:
// it behaves as a phone without WeChat and sends nothing.
package com.tencent.mm.sdk.modelbase;

/** A request sent to WeChat. */
public abstract class BaseReq {
}
