/*
 * Models a page of evaluations the teacher has received, nested two levels: Result holds
 * DataBeanX, whose list holds one DataBean per evaluation. Both nested classes implement
 * Serializable, so the list's element type must stay serializable for a DataBeanX to serialize.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.home;

import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;
import java.util.List;

/**
 * 教师收到的评价:data 里是分页信息,data.data 是评价
 */
public class CommentBean extends Result<CommentBean.DataBeanX> {

    public static class DataBeanX implements Serializable {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Has getters only, so its fields are set solely by parsing. Every field, including id and
         * create_time, is a String and stays null when its key is absent.
         */
        public static class DataBean implements Serializable {
            /**
             * reply 为空表示还没有回复
             */
            private String id;
            private String content;
            private String reply;
            private String video_name;
            private String create_time;
            private String student_nickname;
            private String student_icon;
            private String teacher_image;

            public String getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public String getReply() {
                return reply;
            }

            public String getVideo_name() {
                return video_name;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getStudent_nickname() {
                return student_nickname;
            }

            public String getStudent_icon() {
                return student_icon;
            }

            public String getTeacher_image() {
                return teacher_image;
            }
        }
    }
}
