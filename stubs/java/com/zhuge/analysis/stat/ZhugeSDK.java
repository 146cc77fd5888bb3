/* Small stand-in for the Zhuge analytics SDK written for this app: only the members the app calls; it records nothing. */
package com.zhuge.analysis.stat;

import android.content.Context;

/**
 * Analytics entry point that does nothing.
 */
public class ZhugeSDK {

    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    private ZhugeSDK() {
    }

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
