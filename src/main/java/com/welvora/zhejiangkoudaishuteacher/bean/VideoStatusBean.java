/*
 * Carries a status reply as a bare code and message, declared directly rather than through a
 * Result wrapper.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

public class VideoStatusBean {

    public int code;
    public String message;
}
