/*
 * Coded response whose data wraps a list of id and name entries, shaped like the sample in the
 * class comment.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

import java.util.List;

public class ClassifyBean {

    /**
     * code : 20000
     * message : 调用成功
     * data : {"list":[{"id":"1","name":"课堂练习"},{"id":"2","name":"课后作业"}]}
     * count : 0
     */

    public int code;
    public String message;
    public Data data;
    public int count;

    public class Data {
        /**
         * id : 1
         * name : 课堂练习
         */

        public List<ClassifyList> list;

        /**
         * Ids arrive quoted in the sample, hence String rather than int.
         */
        public class ClassifyList {
            public String id;
            public String name;
        }
    }
}
