/*
 * Maps a course's editable details and its videos onto DataBean; the JSON key class is a Java
 * keyword, so SerializedName binds it to classX. Prices and class_id arrive as Strings and must be
 * parsed for arithmetic. When its key is missing, video is null rather than an empty list.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.home;

import com.google.gson.annotations.SerializedName;
import com.midanix.futia.mylib.model.Result;

import java.util.List;

/**
 * 课程详情(编辑课程用):名称、简介、封面、分类,三种价格,以及课程下的视频
 */
public class CourseInfoBean extends Result<CourseInfoBean.DataBean> {

    public static class DataBean {
        /**
         * name : 课程名称
         * desc : 课程简介
         * image : 封面地址
         * class_id : 23
         * class : 小学数学
         * price : 0  元/1天
         * month_price : 0  元/30天
         * year_price : 0  元/365天
         */
        private String name;
        private String desc;
        private String image;
        private String class_id;
        @SerializedName("class")
        private String classX;
        private String price;
        private String month_price;
        private String year_price;
        private List<VideoBean> video;

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getImage() {
            return image;
        }

        public String getClass_id() {
            return class_id;
        }

        public String getClassX() {
            return classX;
        }

        public String getPrice() {
            return price;
        }

        public String getMonth_price() {
            return month_price;
        }

        public String getYear_price() {
            return year_price;
        }

        public List<VideoBean> getVideo() {
            return video;
        }

        /**
         * VideoBean's id is a String here, while list beans such as RecentBean use int ids, so ids
         * from the two must be compared as text or after parsing.
         */
        public static class VideoBean {
            /**
             * id : 37
             * title : 视频标题
             * type : 审核  (视频状态文字)
             */
            private String id;
            private String title;
            private String type;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            /**
             * setTitle is the only setter in this file, so title is the one field that can be
             * changed after parsing.
             */
            public void setTitle(String title) {
                this.title = title;
            }

            public String getType() {
                return type;
            }
        }
    }
}
