/*
 * Models the answer analysis response as a Result whose payload holds a list of knowledge points.
 * Each point carries its own correct rate and a nested list of questions, and each question
 * carries its number, its own correct rate and the address of its page. All three levels are
 * serializable and have plain getters and setters, so they can be built or changed in memory as
 * well as read.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;
import java.util.List;

/**
 * 答题分析(app/v3/teacher/answer-analysis):按知识点分组的每道题正确率
 */
public class AnswerAnalyzeBean extends Result<AnswerAnalyzeBean.DataBean> implements Serializable {

    public static class DataBean implements Serializable {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private String point;          //知识点
            /**
             * An int, so this class holds no fractional rate, and it stores the value as given
             * without range checks.
             */
            private int correct_rate;      //知识点正确率
            private List<QuestionListBean> question_list;

            public String getPoint() {
                return point;
            }

            public void setPoint(String point) {
                this.point = point;
            }

            public int getCorrect_rate() {
                return correct_rate;
            }

            public void setCorrect_rate(int correct_rate) {
                this.correct_rate = correct_rate;
            }

            public List<QuestionListBean> getQuestion_list() {
                return question_list;
            }

            public void setQuestion_list(List<QuestionListBean> question_list) {
                this.question_list = question_list;
            }

            public static class QuestionListBean implements Serializable {
                /**
                 * Zero-based as its comment says, so the first question of a point has no 0 and
                 * the fourth has no 3.
                 */
                private int no;                //题号,从0开始
                /**
                 * Same field name as the point-level rate above, but this one belongs to a single
                 * question.
                 */
                private int correct_rate;
                /**
                 * Stored as given; this class neither builds nor checks the address.
                 */
                private String h5_question_url;

                public int getNo() {
                    return no;
                }

                public void setNo(int no) {
                    this.no = no;
                }

                public int getCorrect_rate() {
                    return correct_rate;
                }

                public void setCorrect_rate(int correct_rate) {
                    this.correct_rate = correct_rate;
                }

                public String getH5_question_url() {
                    return h5_question_url;
                }

                public void setH5_question_url(String h5_question_url) {
                    this.h5_question_url = h5_question_url;
                }
            }
        }
    }
}
