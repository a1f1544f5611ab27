/*
 * Encodes a bitmap as PNG into a byte array, and recycles the bitmap afterwards if asked.
 */
package com.evrimex.diashopping.share.wechat.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 把分享的缩略图压缩成字节数组
 */
public class ImageCompressor {

    public static byte[] bitmapToBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (recycle) {
            // Recycling happens only after compress has read the pixels. The caller must not use
            // the bitmap afterwards.
            bitmap.recycle();
        }
        return output.toByteArray();
    }
}
