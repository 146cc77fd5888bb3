package com.welvora.zhejiangkoudaishuteacher.event;

/**
 * @describe:课后巩固webview截图
 */
public class WebViewCapture {
}
