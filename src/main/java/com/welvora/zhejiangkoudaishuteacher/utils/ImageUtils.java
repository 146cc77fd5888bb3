package com.welvora.zhejiangkoudaishuteacher.utils;

import android.graphics.Bitmap;

/**
 * Bitmap 工具
 */
public class ImageUtils {

    /**
     * 截取 bitmap 中从 (x, y) 起宽 width 高 height 的部分,超出原图的部分被裁掉
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int x, int y, int width, int height) {
        width = Math.min(width, bitmap.getWidth() - x);
        height = Math.min(height, bitmap.getHeight() - y);
        return Bitmap.createBitmap(bitmap, x, y, width, height);
    }
}
