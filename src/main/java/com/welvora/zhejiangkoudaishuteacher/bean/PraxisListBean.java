/*
 * Result whose DataBean payload holds a list of PraxisBean entries; the outer class also
 * implements Serializable.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;
import java.util.List;

public class PraxisListBean extends Result<PraxisListBean.DataBean> implements Serializable {

    public static class DataBean {
        public List<PraxisBean> list;
    }
}
