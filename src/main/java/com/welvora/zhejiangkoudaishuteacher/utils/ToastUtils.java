/*
 * Shows short text as a Toast built with the context held in MyApplication.applicationContext, so
 * callers pass no context; the text is captured for the posted Runnable.
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

import android.widget.Toast;

import com.welvora.zhejiangkoudaishuteacher.MyApplication;

/**
 * 短提示,可在任何线程调用,总在主线程显示
 */
public class ToastUtils {

    public static void showToast(final String text) {
        NetUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyApplication.applicationContext, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
