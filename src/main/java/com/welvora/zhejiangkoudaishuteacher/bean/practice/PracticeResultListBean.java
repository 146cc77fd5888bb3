/*
 * Declares its own code and message with a DataBean holding one PracticeBean in info, a count and
 * a list of PracticeResultBean.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import java.io.Serializable;
import java.util.List;

public class PracticeResultListBean implements Serializable {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public PracticeBean info;
        public int count;
        public List<PracticeResultBean> list;


    }
}
