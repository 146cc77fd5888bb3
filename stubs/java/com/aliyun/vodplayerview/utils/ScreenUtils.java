// Small replacement for the video player view's screen helper: sizes from the display metrics.
package com.aliyun.vodplayerview.utils;

import android.content.Context;

public class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Width of the display in pixels, in the current orientation.
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
