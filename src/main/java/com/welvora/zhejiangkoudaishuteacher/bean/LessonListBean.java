/*
 * Serializable response whose static DataBean wraps a list of PraxisBean entries beside code and
 * message.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

import java.io.Serializable;
import java.util.List;

public class LessonListBean implements Serializable {

    /**
     * code : 20000
     * message : success
     */

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        public List<PraxisBean> list;
    }
}
