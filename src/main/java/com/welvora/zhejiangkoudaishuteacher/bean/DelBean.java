/*
 * Minimal reply carrying only a status code and message.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

public class DelBean {

    /**
     * code : 20000
     * message : 调用成功
     */

    public int code;
    public String message;
}
