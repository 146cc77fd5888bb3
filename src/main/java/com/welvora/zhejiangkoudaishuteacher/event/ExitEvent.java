package com.welvora.zhejiangkoudaishuteacher.event;

/**
 * @describe:首页退出事件
 */
public class ExitEvent {
}
