/*
 * Coded response whose data.list carries course entries with String id and name, shaped like the
 * sample in the class comment.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

import java.util.List;

public class TeacherCourseListBean {


    /**
     * code : 20000
     * message : 调用成功
     * data : {"list":[{"id":"1","name":"小学语文"},{"id":"2","name":"小学数学"}]}
     */

    public int code;
    public String message;
    public Data data;

    public class Data {
        /**
         * id : 1
         * name : 小学语文
         */

        public List<CourseList> list;

        public class CourseList {
            public String id;
            public String name;
        }
    }
}
