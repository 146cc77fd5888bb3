/*
 * Response shape for a class practice result: data holds the practice info, per-student results,
 * per-point results, and submit, question and point counts with an overall right percentage.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import java.io.Serializable;
import java.util.List;

public class PracticeClassResultListBean implements Serializable {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {
        public PracticeBean info;
        public List<PracticeClassResultBean> list;
        public List<PracticePointResultBean> point;
        public int submit_count;
        public int question_count;
        public int point_count;
        public String right_percentage;
    }
}
