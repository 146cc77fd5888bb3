package com.welvora.zhejiangkoudaishuteacher.event;

/**
 * @describe:登录/注册事件
 */
public class AcountEvent {
}
