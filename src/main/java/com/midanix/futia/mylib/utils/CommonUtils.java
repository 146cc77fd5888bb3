/*
 * Keeps the application Context from init; getContext returns null until init runs.
 */
package com.midanix.futia.mylib.utils;

import android.content.Context;

/**
 * 保存应用的 Context,供本模块的工具类使用
 */
public class CommonUtils {
    private static Context context;

    public static void init(Context context) {
        CommonUtils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
