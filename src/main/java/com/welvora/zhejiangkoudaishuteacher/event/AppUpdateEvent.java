package com.welvora.zhejiangkoudaishuteacher.event;

/**
 * @describe:版本更新事件
 */
public class AppUpdateEvent {
}
