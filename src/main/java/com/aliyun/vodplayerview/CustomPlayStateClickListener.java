/*
 * One no-argument callback, so implementers get no state with the click.
 */
package com.aliyun.vodplayerview;

public interface CustomPlayStateClickListener {
    /**
     * 播放状态开始/暂停点击事件
     */
    public void onPlayStateClick();
}
