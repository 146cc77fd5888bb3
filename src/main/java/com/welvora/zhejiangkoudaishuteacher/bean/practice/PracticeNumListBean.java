/*
 * Serializable response wrapper: a code, a message and a data object holding a list of
 * PracticeNumBean.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import java.io.Serializable;
import java.util.List;

public class PracticeNumListBean implements Serializable {
    public int code;
    public String message;
    public DataBean data;

    /**
     * DataBean does not implement Serializable, so serializing a wrapper whose data is non-null
     * fails at runtime.
     */
    public static class DataBean {
        public List<PracticeNumBean> list;
    }
}
