/*
 * Declares its own code and message with a DataBean carrying count and a list of PracticeBean;
 * count is not derived from the list.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import java.io.Serializable;
import java.util.List;

public class PracticeListBean implements Serializable {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public int count;
        public List<PracticeBean> list;


    }
}
