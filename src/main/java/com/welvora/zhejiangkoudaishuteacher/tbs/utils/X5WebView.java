/*
 * Wraps the Tencent X5 WebView, applying its settings once at construction and offering one call
 * that tears the view down.
 */
package com.welvora.zhejiangkoudaishuteacher.tbs.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * X5 内核的 WebView,打开 JavaScript 与本地存储
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        // Delegates so both constructors apply the same settings.
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * 从界面上移除并销毁
     */
    public void destoryWebView() {
        // Detaching first keeps the parent from holding a destroyed view; destroy comes last
        // because the view must not be used after it.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        stopLoading();
        removeAllViews();
        destroy();
    }
}
