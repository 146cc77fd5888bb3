/*
 * Declares its own code, message and data, where data holds only an int id.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import java.io.Serializable;

public class PracticeH5SendBean implements Serializable {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public int id;
    }
}
