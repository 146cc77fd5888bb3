/*
 * Reply holding only a numeric code and message text.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

public class UserCommitCommentBean {


    /**
     * code : 20000
     * message : 调用成功
     */

    public int code;
    public String message;
}
