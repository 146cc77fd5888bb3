/*
 * Fixes Result's type parameter to DataBean, which carries a total and a list of
 * ExerciseQuesTypeBean entries.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.exercise;

import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;
import java.util.List;

public class ExerciseQuesTypeDataBean extends Result<ExerciseQuesTypeDataBean.DataBean> implements Serializable{


    public static class DataBean {

        /**
         * total is set on its own, and nothing here ties it to the list's size.
         */
        public int total;
        public List<ExerciseQuesTypeBean> list;

    }
}
