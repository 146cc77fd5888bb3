package com.welvora.zhejiangkoudaishuteacher.event;

/**
 * @describe:权限提交
 */
public class AuthInfoEvent {
}
