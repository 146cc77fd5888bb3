package com.midanix.futia.mylib.model;

import java.io.Serializable;

/**
 * 题库接口返回的通用结构:err_code 为 0 表示成功,err_msg 是错误提示,data 是具体内容
 */
public class TiKuResult<T> implements Serializable {
    public int err_code;
    public String err_msg;
    public T data;
}
