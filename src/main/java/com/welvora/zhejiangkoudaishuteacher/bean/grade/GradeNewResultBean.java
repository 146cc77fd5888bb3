/*
 * Fixes Result's type parameter to DataBean, whose only field is an int count.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.grade;

import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;

public class GradeNewResultBean extends Result<GradeNewResultBean.DataBean> implements Serializable{

    public static class DataBean {

        public int count; //总条数
    }

}
