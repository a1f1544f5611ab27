// Stand-in for the WeChat Open SDK (com.tencent.mm.sdk), written from the app's calls only:
// it behaves as a phone without WeChat and sends nothing.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** A message wrapping a web page, with its title, description and thumbnail bytes. */
public class WXMediaMessage {
    public WXWebpageObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    /**
     * Takes only a web page object, where the SDK's constructor takes any IMediaObject.
     */
    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** Keeps the image as PNG bytes in thumbData. */
    public final void setThumbImage(Bitmap thumb) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.PNG, 100, output);
        thumbData = output.toByteArray();
    }
}
