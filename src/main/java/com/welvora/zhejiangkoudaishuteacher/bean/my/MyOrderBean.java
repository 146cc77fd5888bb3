/*
 * Maps a page of orders: DataBeanX holds the list, and each DataBean holds one order with its
 * course, people, counts and payment state. Most fields are Strings as sent, including id and
 * amount, so they need parsing before any arithmetic.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.my;

import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单:data 里是分页信息,data.data 是订单
 */
public class MyOrderBean extends Result<MyOrderBean.DataBeanX> {

    public static class DataBeanX implements Serializable {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            /**
             * is_alone_video : 0 课程,其他为单个视频
             * is_paid : 1 已完成
             */
            private String id;
            private String amount;
            private String course_name;
            private String course_class;
            private String course_image;
            private String teacher_nickname;
            private String student_nickname;
            /**
             * sale_count and video_count are Strings, so a count like "12" is shown as it is but
             * must be parsed before comparing.
             */
            private String sale_count;
            private String video_count;
            /**
             * is_alone_video is an int and is_paid a String, so the two flags are tested
             * differently: getIs_alone_video() == 0 for a course, "1".equals(getIs_paid()) for a
             * finished order. A missing is_alone_video reads 0 and so counts as a course, whereas
             * RecentBean's flag of the same name marks a single video with 1.
             */
            private int is_alone_video;
            private String is_paid;
            private String paid_time;

            public String getId() {
                return id;
            }

            public String getAmount() {
                return amount;
            }

            public String getCourse_name() {
                return course_name;
            }

            public String getCourse_class() {
                return course_class;
            }

            public String getCourse_image() {
                return course_image;
            }

            public String getTeacher_nickname() {
                return teacher_nickname;
            }

            public String getStudent_nickname() {
                return student_nickname;
            }

            public String getSale_count() {
                return sale_count;
            }

            public String getVideo_count() {
                return video_count;
            }

            public int getIs_alone_video() {
                return is_alone_video;
            }

            public String getIs_paid() {
                return is_paid;
            }

            public String getPaid_time() {
                return paid_time;
            }
        }
    }
}
