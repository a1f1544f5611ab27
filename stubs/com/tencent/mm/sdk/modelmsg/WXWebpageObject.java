// Stand-in for the WeChat Open SDK (com.tencent.mm.sdk), written from the app's calls only:
// it behaves as a phone without WeChat and sends nothing.
package com.tencent.mm.sdk.modelmsg;

/** A link to a web page. */
public class WXWebpageObject {
    public String webpageUrl;
}
