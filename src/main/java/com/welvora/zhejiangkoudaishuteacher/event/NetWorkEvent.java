/*
 * Carries one integer network state, given to the constructor and read publicly.
 */
package com.welvora.zhejiangkoudaishuteacher.event;

/**
 * @describe:网络状态事件
 */
public class NetWorkEvent {
    public NetWorkEvent(int netWorkState) {
        this.netWorkState = netWorkState;
    }

    public int netWorkState;//网络状态

}
