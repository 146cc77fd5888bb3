/*
 * Reply with code, message and a data object that declares no fields.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

public class EditVideoBean {

    /**
     * code : 20000
     * message : 调用成功
     * data : {}
     */

    public int code;
    public String message;
    public Data data;

    public class Data {
    }
}
