/*
 * Fixes Result's type parameter to the inner Data page of total, a list of SearchExerciseListBean
 * and pageNo. Data is non-static, so constructing it with new needs an enclosing instance.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.exercise;

import com.midanix.futia.mylib.model.Result;

import java.util.List;

public class SearchExercisePointResultBean extends Result<SearchExercisePointResultBean.Data> {

    public class Data {
        public int total; //总数
        public List<SearchExerciseListBean> list; //知识点对象列表
        public int pageNo; //当前页码
    }

}
