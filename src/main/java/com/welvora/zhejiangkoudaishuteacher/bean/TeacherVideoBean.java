/*
 * Result payload of videos: Data has an int count and a list also named data, so the entries sit
 * at Data.data. Each entry carries course name, title, file source, three price strings, ids and
 * an is_alone_video flag, all Strings.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

import com.midanix.futia.mylib.model.Result;

import java.util.List;

public class TeacherVideoBean extends Result<TeacherVideoBean.Data> {

    public class Data{
        public int count;
        public List<VideoData> data;
        public class VideoData{

            /**
             * course_name : 中级语文
             * title : 首发审核
             * month_price : 100
             * year_price : 1000
             * price : 100
             */

            public String image;
            public String course_name;
            public String title;
            public String filesrc;
            public String month_price;
            public String year_price;
            public String price;
            public String id;
            public String type;
            public String video_id;
            public String is_alone_video;

        }
    }
}
