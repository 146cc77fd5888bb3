package com.welvora.zhejiangkoudaishuteacher.tbs.utils;

/**
 * Js回调接口
 */

public interface WebViewJavaScriptFunction {
    /**
     * 传回调用是那个方法
     */
    void onJsFunctionCalled(String functionName);
}
