/*
 * Two comparators sort StudentListBean entries in ascending order: SortTime by use_time and
 * SortRate by the value getCorrect_rate returns.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import java.util.Comparator;

public class SortResult {
    //按照答题时间排序
    public static class SortTime implements Comparator<PraxisResultBean.DataBean.InfoBean.StudentListBean> {

        @Override
        public int compare(PraxisResultBean.DataBean.InfoBean.StudentListBean stu1, PraxisResultBean.DataBean.InfoBean.StudentListBean stu2) {
            int stu1Time = stu1.use_time;
            int stu2Time = stu2.use_time;
            // Subtraction gives ascending order: with use_time 30 and 45 it returns -15, so stu1
            // comes first, and equal times return 0.
            return stu1Time - stu2Time;
        }
    }


    //按照正确率排序
    public static class SortRate implements Comparator<PraxisResultBean.DataBean.InfoBean.StudentListBean> {

        @Override
        public int compare(PraxisResultBean.DataBean.InfoBean.StudentListBean stu1, PraxisResultBean.DataBean.InfoBean.StudentListBean stu2) {
            int stu1Rate = stu1.getCorrect_rate();
            int stu2Rate = stu2.getCorrect_rate();
            // The same rule applies to the rate: a result below zero puts stu1 first, so lower
            // rates come ahead of higher ones.
            return stu1Rate - stu2Rate;
        }
    }
}
