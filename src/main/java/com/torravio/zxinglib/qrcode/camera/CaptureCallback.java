/*
 * Callback interface whose one method receives a Bitmap result when called.
 */
package com.torravio.zxinglib.qrcode.camera;

import android.graphics.Bitmap;

public interface CaptureCallback {
    void onCaptured(Bitmap result);
}
