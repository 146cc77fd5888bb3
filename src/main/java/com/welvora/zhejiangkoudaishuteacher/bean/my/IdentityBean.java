/*
 * Collects identity form input: name parts, card number, phone with SMS code, region strings and
 * three image strings.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.my;

/**
 * 认证身份
 */

public class IdentityBean {
    public String surName;
    public String realname;
    public String cardId;
    public String telphone;
    public String smscode;

    public String province; //省
    public String city; //市
    public String country; //区

    public String handImg;  //手持身份证照片
    public String cerImg;
    public String backImg;

}
