/*
 * Fixes Result's type parameter to DataBean, carrying count, apply_count and a list of ClassBean;
 * neither count is derived from the list here.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;
import java.util.List;

public class ClassListBean extends Result<ClassListBean.DataBean> implements Serializable {

    public static class DataBean {
        public int count;
        public int apply_count;
        public List<ClassBean> list;

    }
}
