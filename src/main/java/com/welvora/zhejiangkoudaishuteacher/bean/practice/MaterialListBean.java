/*
 * Response shape whose data holds a list of MaterialBean entries, next to a code and a message.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import java.io.Serializable;
import java.util.List;

public class MaterialListBean implements Serializable {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {
        public List<MaterialBean> list;

    }
}
