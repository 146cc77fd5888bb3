/*
 * Fixes Result's type parameter to DataBean, which holds one ClassBean in info, an is_create int
 * and teacher and student lists.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;
import java.util.List;

public class ClassDetailBean extends Result<ClassDetailBean.DataBean> implements Serializable {

    public static class DataBean {

        public ClassBean info;
        public int is_create;
        public List<TeacherBean> teacher;
        public List<StudentBean> student;

    }
}
