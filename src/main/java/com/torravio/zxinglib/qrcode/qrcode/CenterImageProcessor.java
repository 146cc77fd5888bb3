/*
 * Draws a fixed picture onto the input bitmap itself, scaled to a share of the input's size and
 * centered.
 */
package com.torravio.zxinglib.qrcode.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

class CenterImageProcessor implements BitmapProcessor {

    private final Bitmap mCenterImage;
    private final float mRatio;

    CenterImageProcessor(Bitmap mCenterImage, float ratio) {
        this.mCenterImage = mCenterImage;
        this.mRatio = ratio;
    }

    @Override
    public Bitmap process(Bitmap src) {
        // For example, a 400x400 source with ratio 0.2 gives an 80x80 image drawn at (160,160).
        int resizeW = (int) (src.getWidth() * mRatio);
        int resizeH = (int) (src.getHeight() * mRatio);
        Bitmap newCenterImage = Bitmap.createScaledBitmap(mCenterImage, resizeW, resizeH, true);
        int x = (src.getWidth() - resizeW) / 2;
        int y = (src.getHeight() - resizeH) / 2;
        // Drawing happens in place, so src must be mutable.
        Canvas canvas = new Canvas(src);
        canvas.drawBitmap(newCenterImage,x,y,null);
        return src;
    }
}
