/*
 * Maps recent items as one list in DataBean; each ListBean is either a single video or a course.
 * Unlike CourseListBean, count and is_alone_video are ints, so a missing key reads as 0 and falls
 * into the course branch.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.home;

import com.google.gson.annotations.SerializedName;
import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;
import java.util.List;

/**
 * 近期课程/视频
 */
public class RecentBean extends Result<RecentBean.DataBean> {

    public static class DataBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            /**
             * is_alone_video : 1 单个视频,其他为课程
             */
            private int id;
            private String name;
            /**
             * The JSON key class is a Java keyword, so it binds to classX.
             */
            @SerializedName("class")
            private String classX;
            private String image;
            private int count;
            /**
             * The single-video test is against 1, the reverse of MyOrderBean, where 0 marks a
             * course.
             */
            private int is_alone_video;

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

            public int getCount() {
                return count;
            }

            public int getIs_alone_video() {
                return is_alone_video;
            }
        }
    }
}
