/*
 * Response shape whose data holds the top-level PointBean list that feeds the knowledge point
 * tree, next to a code and a message.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import java.io.Serializable;
import java.util.List;

public class PointListBean implements Serializable {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {
        public List<PointBean> list;

    }
}
