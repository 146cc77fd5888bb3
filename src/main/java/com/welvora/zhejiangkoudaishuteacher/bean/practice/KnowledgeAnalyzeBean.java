/*
 * Holds the knowledge point analysis for one student as a Result whose payload is a list of
 * points. Each point pairs that student's correct rate with the highest rate for the same point,
 * and both are ints with getters and setters.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;
import java.util.List;

/**
 * 知识点分析(app/v3/teacher/point-analysis):一个学生每个知识点的正确率和班级最高正确率
 */
public class KnowledgeAnalyzeBean extends Result<KnowledgeAnalyzeBean.DataBean> implements Serializable {

    public static class DataBean implements Serializable {

        private List<ListBean> list;

        /**
         * Null until set or filled, so check it before iterating; the list itself is returned, not
         * a copy.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private String point;              //知识点
            private int my_correct_rate;       //该学生正确率
            /**
             * Nothing here keeps this at least as large as my_correct_rate; both values are stored
             * exactly as delivered.
             */
            private int max_correct_rate;      //最高正确率

            public String getPoint() {
                return point;
            }

            public void setPoint(String point) {
                this.point = point;
            }

            public int getMy_correct_rate() {
                return my_correct_rate;
            }

            public void setMy_correct_rate(int my_correct_rate) {
                this.my_correct_rate = my_correct_rate;
            }

            public int getMax_correct_rate() {
                return max_correct_rate;
            }

            public void setMax_correct_rate(int max_correct_rate) {
                this.max_correct_rate = max_correct_rate;
            }
        }
    }
}
