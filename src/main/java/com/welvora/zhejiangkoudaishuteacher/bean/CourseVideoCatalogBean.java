/*
 * Coded response with a redirect string and course and teacher details in data. Every Data field
 * is a String except video_count, so prices and count need parsing before any arithmetic.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

public class CourseVideoCatalogBean {

    /**
     * code : 20000
     * message : 调用成功
     * redirect :
     */

    public int code;
    public String message;
    public Data data;
    public String redirect;

    public class Data {
        /**
         * name : 应试物理-高中
         * desc : 高考：高考-高三-应试物理-2018-
         * goods : 0
         * video_name :
         * favorite_staus : 0
         */

        public String image;
        public String name;
        public String desc;
        public String author;
        public String goods;
        public String video_name;
        public String favorite_staus;
        public String teacher_id;
        public String teacher_name;
        public String teacher_desc;
        public String count;
        public String price;
        public String video_goods;
        public String id;

        /**
         * The only int in Data; count beside it stays a String.
         */
        public int video_count;
    }

}
