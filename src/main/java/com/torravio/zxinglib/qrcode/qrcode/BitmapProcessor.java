/*
 * Contract for turning one Bitmap into another, which may be the same object.
 */
package com.torravio.zxinglib.qrcode.qrcode;

import android.graphics.Bitmap;

public interface BitmapProcessor{

    Bitmap process(Bitmap inBitmap);
}
