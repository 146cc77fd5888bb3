package com.welvora.zhejiangkoudaishuteacher.event;

/**
 * @describe:刷新课后巩固webview
 */
public class RefreshWebViewEvent {
}
