/*
 * Coded response for a page of videos: data.count gives the total as a String and data.data holds
 * the entries, so the list sits under two nested fields both named data.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

import java.util.List;

public class CourseVideoListBean {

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
         * count : 18
         */

        public String count;
        public List<VideoData> data;

        public class VideoData {
            /**
             * id : 456
             * title : 石化
             * share : 0
             * expire : -10714
             */

            public String id;
            public String image;
            public String title;
            public String share;
            public String filesrc;
            /**
             * Kept as a String; the sample value is negative, so readers must not assume expire is
             * positive.
             */
            public String expire;
        }
    }
}
