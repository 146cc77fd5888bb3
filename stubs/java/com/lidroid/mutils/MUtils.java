/* Small replacement for the lidroid MUtils library written for this app: only the members the app calls. */
package com.lidroid.mutils;

import android.os.Handler;
import android.os.Looper;

/**
 * Process-wide helper holding a Handler bound to the main thread.
 */
public class MUtils {

    private static MUtils mUtils;

    private final Handler handler;

    private MUtils() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static synchronized MUtils getMUtils() {
        if (mUtils == null) {
            mUtils = new MUtils();
        }
        return mUtils;
    }

    /**
     * Handler whose messages and runnables run on the main thread.
     */
    public Handler getHandler() {
        return handler;
    }
}
