/*
 * Contract for building a Bitmap from an int pixel array plus the values w and h.
 */
package com.torravio.zxinglib.qrcode.qrcode;

import android.graphics.Bitmap;

public interface PixelsProcessor {
    Bitmap create(int[] pixels, int w, int h);
}
