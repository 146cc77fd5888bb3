/*
 * Carries one course's details as the Data payload of the generic Result, including its list of
 * videos. Most fields are Strings even where the sample shows numbers; only price is a float.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

import com.midanix.futia.mylib.model.Result;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseDetailBean extends Result<CourseDetailBean.Data> {

    /**
     * name : Math基础
     * desc : Math基础-7岁-初二-二年级升三年级暑假班
     * price : 0
     * id : 1
     * score : 5
     */

    public class Data {
        public String name;
        public String desc;
        public float price;
        public String image;
        public String author;
        public String teacher_name;
        public String id;
        public String score;
        public String score_num;

        public String class_id;//班级ID
        @SerializedName("icon_class")
        public String classX;//图标ID
        public String count;//课程视频总数

        public String percentage;//课程完成度

        public List<Video> video;

        /**
         * The delete and review codes are Strings, so compare them with values such as "0", not
         * ints.
         */
        public class Video {
            /**
             * status_shelves : 0
             * title : 观察光的反射视频
             * type : 1
             * id : 37
             * is_delete :0  (0正常，1直接删除，2彻底删除)
             * is_checked:0 (0未审核，1审核通过,2审核驳回)
             */

            public String status_shelves;
            public String title;
            public String type;
            public String id;
            public String is_delete;
            public String is_checked;
        }
    }

}
