/*
 * Carries one response envelope: RxDefaultObserver compares code with SUCCESS to route the
 * response, and on any other code shows message as a toast.
 */
package com.midanix.futia.mylib.model;

import java.io.Serializable;

/**
 * 接口返回的通用结构:code 为 20000 表示成功,message 是服务器给出的提示,data 是具体内容
 */
public class Result<T> implements Serializable {
    public static final int SUCCESS = 20000;

    public int code;
    public String message;
    public T data;
    /**
     * 题库接口的错误码与提示,0 表示成功
     */
    public int err_code;
    public String err_msg;

    public int getCode() {
        return code;
    }

    /**
     * getMsg and getMessage both return message; RxDefaultObserver.onFail reads it through getMsg.
     */
    public String getMsg() {
        return message;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
