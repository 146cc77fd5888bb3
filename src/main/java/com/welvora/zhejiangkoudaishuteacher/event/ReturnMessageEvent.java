/*
 * Carries one message string, passed to the constructor and stored as given.
 */
package com.welvora.zhejiangkoudaishuteacher.event;

/**
 * @describe:消息列表点击发送返回事件
 */
public class ReturnMessageEvent {
    public String message;

    public ReturnMessageEvent(String message) {
        this.message = message;
    }
}
