/*
 * Carries no data; the constructor ignores its integer argument.
 */
package com.welvora.zhejiangkoudaishuteacher.event;

/**
 * @describe:刷新试卷列表事件
 */
public class RefreshEvent {

    public RefreshEvent(int netWorkState) {

    }
}
