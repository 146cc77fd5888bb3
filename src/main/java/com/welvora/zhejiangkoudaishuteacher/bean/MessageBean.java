/*
 * Serializable status reply holding only a numeric code and message text.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

import java.io.Serializable;

/**
 * 状态
 */

public class MessageBean implements Serializable {
    /**
     * code : 20000
     * message : 调用成功
     */

    public int code;
    public String message;
}
