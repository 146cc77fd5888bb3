package com.welvora.zhejiangkoudaishuteacher.bean.practice;

/**
 * Generic envelope where T is the data type, e.g. an object with paper_id.
 */
public class ReturnBean<T> {


    /**
     * code : 200
     * message : 操作成功
     * data : {"paper_id":30}
     */

    public int code;
    public String message;
    public T data;

}
