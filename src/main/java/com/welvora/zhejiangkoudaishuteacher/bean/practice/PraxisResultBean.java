/*
 * Models one homework assignment's record in one class as a Result whose payload holds a single
 * InfoBean. InfoBean carries the assignment's ids, title, creation time, counts, overall correct
 * rate, average time, a PaperBean with the assignment type, and the list of students. Each
 * StudentListBean holds a student's completion flag, correct rate, time and a list of per-question
 * entries, each with a right or wrong mark and a question page address. Every level is
 * serializable and changed through setters, except the two use_time fields, which are public and
 * have no getter or setter.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;
import java.util.List;

/**
 * 作业记录(app/v3/teacher/work-detail):一份作业在一个班的完成情况和每个学生的答题结果
 */
public class PraxisResultBean extends Result<PraxisResultBean.DataBean> implements Serializable {

    public static class DataBean implements Serializable {

        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public static class InfoBean implements Serializable {
            /**
             * Both ids are kept as strings, unlike the int user_id of each student.
             */
            private String paper_id;
            private String group_id;
            private String title;
            private String create_time;   //布置时间
            /**
             * A String while finish_num is an int, so a ratio such as 12 finished of "30" needs
             * Integer.parseInt("30") first, which throws NumberFormatException on empty or
             * non-numeric text.
             */
            private String total_num;     //派发人数
            private int finish_num;       //完成人数
            private int correct_rate;     //正确率(百分数)
            /**
             * Public with no getter or setter, so callers use the field directly; 125 seconds
             * splits into 2 minutes 5 seconds with /60 and %60.
             */
            public int use_time;          //平均用时(秒)
            private PaperBean paper;
            /**
             * Null until set, and each student's question_answer_list is likewise null until set.
             */
            private List<StudentListBean> student_list;

            public String getPaper_id() {
                return paper_id;
            }

            public void setPaper_id(String paper_id) {
                this.paper_id = paper_id;
            }

            public String getGroup_id() {
                return group_id;
            }

            public void setGroup_id(String group_id) {
                this.group_id = group_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getTotal_num() {
                return total_num;
            }

            public void setTotal_num(String total_num) {
                this.total_num = total_num;
            }

            public int getFinish_num() {
                return finish_num;
            }

            public void setFinish_num(int finish_num) {
                this.finish_num = finish_num;
            }

            public int getCorrect_rate() {
                return correct_rate;
            }

            public void setCorrect_rate(int correct_rate) {
                this.correct_rate = correct_rate;
            }

            public PaperBean getPaper() {
                return paper;
            }

            public void setPaper(PaperBean paper) {
                this.paper = paper;
            }

            /**
             * Returns the stored list itself, not a copy.
             */
            public List<StudentListBean> getStudent_list() {
                return student_list;
            }

            public void setStudent_list(List<StudentListBean> student_list) {
                this.student_list = student_list;
            }

            /**
             * Wraps only the assignment type as a string; no fixed set of values is defined here.
             */
            public static class PaperBean implements Serializable {
                private String type;  //作业类型

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }

            /**
             * One student's outcome; is_finish is a primitive int, so a student never marked and
             * one marked unfinished both read 0.
             */
            public static class StudentListBean implements Serializable {
                private int user_id;
                private String nickname;
                private int is_finish;        //0未完成 1已完成
                private int correct_rate;
                /**
                 * Like the class-level use_time, public and reached only as a field.
                 */
                public int use_time;          //用时(秒)
                /**
                 * Per-question marks for this student; entries carry no question number, so only
                 * their list position links them to a question.
                 */
                private List<QuestionAnswerListBean> question_answer_list;

                public int getUser_id() {
                    return user_id;
                }

                public void setUser_id(int user_id) {
                    this.user_id = user_id;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public int getIs_finish() {
                    return is_finish;
                }

                public void setIs_finish(int is_finish) {
                    this.is_finish = is_finish;
                }

                public int getCorrect_rate() {
                    return correct_rate;
                }

                public void setCorrect_rate(int correct_rate) {
                    this.correct_rate = correct_rate;
                }

                public List<QuestionAnswerListBean> getQuestion_answer_list() {
                    return question_answer_list;
                }

                public void setQuestion_answer_list(List<QuestionAnswerListBean> question_answer_list) {
                    this.question_answer_list = question_answer_list;
                }

                /**
                 * isright is a String, so test it with equals, e.g. "Y".equals(isright), which
                 * returns false without throwing when the field is null.
                 */
                public static class QuestionAnswerListBean implements Serializable {
                    private String isright;           //Y对 N错 ""未答
                    /**
                     * Stored as given; nothing here builds or checks the address.
                     */
                    private String h5_question_url;

                    public String getIsright() {
                        return isright;
                    }

                    public void setIsright(String isright) {
                        this.isright = isright;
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
}
