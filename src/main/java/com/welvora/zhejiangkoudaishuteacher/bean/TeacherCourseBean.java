/*
 * Response listing courses: data holds an int count and the courseData list, whose entries carry
 * prices, age bounds, class and teacher info and an image. Prices and ages are Strings and need
 * parsing before comparison, and without annotations Gson matches the keys courseData and count to
 * these field names exactly.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeacherCourseBean {

    /**
     * code : 20000
     * message : 调用成功
     */

    public int code;
    public String message;
    public Data data;

    public class Data {
        /**
         * name : 小学
         * desc : 小学课程描述2
         * sort : 2
         * class_id : 3
         * class_name : 小学数学
         * year_price : 2000
         * month_price : 200
         * price : 200
         * count : 8
         * id : 25
         * min_age : 5
         * max_age : 10
         */
        public int count;
        public List<CourseData> courseData;

        public class CourseData {
            public String name;
            public String desc;
            public String sort;
            public String teacher_id;
            public String teacher_name;
            public String class_id;
            public String class_name;
            public String year_price;
            public String month_price;
            public String price;

            public String image;
            @SerializedName("icon_class")
            public String classX;
            public int count;
            public String id;
            public String min_age;
            public String max_age;
        }
    }
}
