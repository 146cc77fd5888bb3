/*
 * Response shape holding a result code, a message and the user's coin amount, kept as a string.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

public class UserAmountBean {

    public int code;
    public Data data;
    public String message;

    public class Data {

        public String amount_coin;

    }
}
