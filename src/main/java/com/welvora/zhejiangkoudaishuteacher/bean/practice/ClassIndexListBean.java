/*
 * Fixes Result's type parameter to DataBean, a list of ClassIndexBean, each of which holds its own
 * list of ClassModel.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;
import java.util.List;

public class ClassIndexListBean extends Result<ClassIndexListBean.DataBean> implements Serializable {
    public static class DataBean {
        public List<ClassIndexBean> list;
    }
}
