/*
 * Relays the system screen-on and screen-off broadcasts to a single ScreenStatusListener through a
 * receiver registered on the given Context. Calls should pair startListen with stopListen on the
 * same controller. The isListening flag turns repeated starts or stops into no-ops, so the
 * receiver is registered at most once.
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听屏幕点亮/熄灭:startListen 注册广播,stopListen 注销,结果交给 ScreenStatusListener
 */
public class ScreenStatusController {
    private Context mContext;
    private ScreenStatusListener mScreenStatusListener;
    /**
     * True from a startListen that registered the receiver until the next stopListen; it guards
     * both calls, so unregisterReceiver is only reached while the receiver is registered.
     */
    private boolean isListening = false;

    private BroadcastReceiver mScreenStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The listener can be set or replaced before or after startListen; broadcasts that
            // arrive while it is null are dropped.
            if (mScreenStatusListener == null) {
                return;
            }
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                mScreenStatusListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                mScreenStatusListener.onScreenOff();
            }
        }
    };

    public ScreenStatusController(Context context) {
        mContext = context;
    }

    public void setScreenStatusListener(ScreenStatusListener listener) {
        mScreenStatusListener = listener;
    }

    public void startListen() {
        if (mContext != null && !isListening) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            mContext.registerReceiver(mScreenStatusReceiver, filter);
            isListening = true;
        }
    }

    public void stopListen() {
        if (mContext != null && isListening) {
            mContext.unregisterReceiver(mScreenStatusReceiver);
            isListening = false;
        }
    }

    public interface ScreenStatusListener {
        void onScreenOn();

        void onScreenOff();
    }
}
