/*
 * Maps a page of courses: DataBeanX holds the list and each DataBean one course, and both are
 * Serializable. id is an int, but count and is_checked are Strings, so a status check compares
 * text, for example "0".equals(getIs_checked()) for a pending course.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.home;

import com.google.gson.annotations.SerializedName;
import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;
import java.util.List;

/**
 * 课程列表:data 里是分页信息,data.data 是课程
 */
public class CourseListBean extends Result<CourseListBean.DataBeanX> {

    public static class DataBeanX implements Serializable {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            /**
             * id : 25
             * name : 小学数学
             * class : 数学
             * image : 课程封面地址
             * count : 8
             * is_checked : 0 待审核
             */
            private int id;
            private String name;
            /**
             * class is a Java keyword, so SerializedName binds the JSON key to classX.
             */
            @SerializedName("class")
            private String classX;
            private String image;
            private String count;
            /**
             * A missing is_checked stays null, and null does not equal "0", so such a course does
             * not read as pending.
             */
            private String is_checked;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getClassX() {
                return classX;
            }

            public String getImage() {
                return image;
            }

            public String getCount() {
                return count;
            }

            public String getIs_checked() {
                return is_checked;
            }
        }
    }
}
