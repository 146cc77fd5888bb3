/*
 * Receives a broadcast, asks NetUtils for the current network state, and posts that state as a
 * NetWorkEvent on the default EventBus only when it equals NETWORK_NONE. Any other state is
 * dropped without notice, so subscribers learn of losing the network but never of getting it back.
 */
package com.welvora.zhejiangkoudaishuteacher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welvora.zhejiangkoudaishuteacher.event.NetWorkEvent;
import com.welvora.zhejiangkoudaishuteacher.utils.NetUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络监听广播
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int netWorkState = NetUtils.getNetWorkState(context);
        // 仅在状态为 -1 时发送事件
        if (netWorkState == NetUtils.NETWORK_NONE) {
            EventBus.getDefault().post(new NetWorkEvent(netWorkState));
        }
    }
}
