/*
 * Fixes Result's type parameter to its inner Data, which holds a list of QuestionOldPointBean.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.exercise;

import com.midanix.futia.mylib.model.Result;
import com.welvora.zhejiangkoudaishuteacher.bean.question.QuestionOldPointBean;

import java.util.List;

public class ExercisePointTreeBean extends Result<ExercisePointTreeBean.Data> {

    /**
     * Data is a non-static inner class, so creating it with new needs an enclosing
     * ExercisePointTreeBean instance.
     */
    public class Data {
        public List<QuestionOldPointBean> list;

    }

}
