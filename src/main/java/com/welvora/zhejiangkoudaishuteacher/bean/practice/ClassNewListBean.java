/*
 * Fixes Result's type parameter to DataBean, whose only field is one ClassBean in info.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;

public class ClassNewListBean extends Result<ClassNewListBean.DataBean> implements Serializable {
    public static class DataBean {

        public ClassBean info;


    }
}
