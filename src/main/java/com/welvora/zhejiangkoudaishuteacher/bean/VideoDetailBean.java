/*
 * Result payload with one video's full details: media fields, course and class links, teacher
 * info, review and status codes, prices and expiry values, plus a share_safe string.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

import com.midanix.futia.mylib.model.Result;

public class VideoDetailBean extends Result<VideoDetailBean.Data> {

    public class Data {
        /**
         * title : 中波
         * duration : 1800
         * size : 1024
         * price : 0  单视频价格
         * course_id : 1  课程id
         * teacher_desc : 描述
         * desc : 简介
         * is_checked : 0
         * status : 1
         * expire_time : 1534836386
         * expire : 3524
         * id : 1
         * type : 0 收藏状态 1 是收藏
         * comment_count : 2
         * goods : 2
         * favorite_staus : 2
         * month_price : 0 课程月价格
         * year_price : 0
         * class_name : 小学数学
         * class_id : 23
         */

        public String image;
        public String title;
        public String filesrc;
        public String duration;
        public String size;
        /**
         * The only numeric field in Data; every other value, including the course month and year
         * prices, is a String that needs parsing before arithmetic.
         */
        public double price;
        public String course_name;
        public String course_id;
        public String teacher_id;
        public String teacher_name;
        public String teacher_desc;
        public String desc;
        public String is_checked;
        public String status;
        public String expire_time;
        public String expire;
        public String id;
        public String type;
        public String comment_count;
        public String goods;
        public String favorite_staus;
        public String month_price;
        public String year_price;
        public String class_name;
        public String class_id;
        public String author;
        public String video_id;

        public String share_safe;
    }
}
