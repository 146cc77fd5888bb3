/*
 * Result payload of comments: an int count, a float score, an is_comment status string and the
 * comment list in data.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

import com.midanix.futia.mylib.model.Result;

import java.util.List;

public class UserCommentBean extends Result<UserCommentBean.Data> {


    /**
     * count : 10
     * score : 5.0000 评分
     * is_comment : 1  评论状态 0未回复 1已回复
     * redirect :
     */

    public class Data {
        public int count;
        public float score;
        public String is_comment;
        public List<CommentData> data;

        /**
         * star is a float, so half-star values like 4.5 fit, while ids and create_time stay plain
         * Strings and any date handling must parse them.
         */
        public class CommentData {
            /**
             * id : 10
             * course_video_id : 1
             * reply : 12312
             * star : 5
             * create_time : 2018-10-18 10:56:34
             * video_name : 中波
             */

            public String id;
            public String teacher_id;
            public String student_id;
            public String student_icon;
            public String student_nickname;
            public String course_video_id;
            public String content;
            public String reply;
            public float star;
            public String teacher_name;
            public String create_time;
            public String video_name;
        }
    }
}
