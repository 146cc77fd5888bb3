/*
 * Fixes Result's type parameter to DataBean, whose single field is a list of GradeNewBean.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;
import java.util.List;

public class GradeNewListBean extends Result<GradeNewListBean.DataBean> implements Serializable {
    public static class DataBean {

        public List<GradeNewBean> list;

    }
}
