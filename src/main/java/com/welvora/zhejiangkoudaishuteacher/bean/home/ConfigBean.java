/*
 * Carries the server's system configuration as one DataBean whose fields are public, and most of
 * them also have getters. Search words, price ranges, sort orders and course types each use a
 * small nested holder class, while version data is grouped in AppVersionBean. A field absent from
 * the reply stays null, so each list needs a null check before iterating.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.home;

import com.midanix.futia.mylib.model.Result;

import java.util.List;

/**
 * 系统配置:搜索热词、课程价格区间与分类、版本信息、关于我们与用户协议、帮助地址、存储桶与推荐奖励
 */
public class ConfigBean extends Result<ConfigBean.DataBean> {

    public static class DataBean {
        public List<SearchBean> search;
        public List<CoursePriceBean> course_price;
        public List<CourseSortBean> course_sort;
        public List<CourseTypeBean> course_type;
        public AppVersionBean app_version;
        public String about;
        public String agreement;
        /**
         * teacher_help_url has no getter, so it can only be read as the public field.
         */
        public String teacher_help_url;
        public String sts_bucket;
        public String reward;

        public List<SearchBean> getSearch() {
            return search;
        }

        public List<CoursePriceBean> getCourse_price() {
            return course_price;
        }

        public List<CourseSortBean> getCourse_sort() {
            return course_sort;
        }

        public List<CourseTypeBean> getCourse_type() {
            return course_type;
        }

        public AppVersionBean getApp_version() {
            return app_version;
        }

        public String getAbout() {
            return about;
        }

        public String getAgreement() {
            return agreement;
        }

        public String getSts_bucket() {
            return sts_bucket;
        }

        public String getReward() {
            return reward;
        }

        public static class SearchBean {
            public String name;
        }

        /**
         * Both name and value are Strings, so a numeric price bound held in value must be parsed
         * before any comparison.
         */
        public static class CoursePriceBean {
            public String name;
            public String value;
        }

        /**
         * CourseSortBean and CourseTypeBean have the same shape, an int id with a name. The id is
         * a number here, unlike the String class_id in CourseInfoBean, and it reads 0 when
         * missing.
         */
        public static class CourseSortBean {
            public int id;
            public String name;
        }

        public static class CourseTypeBean {
            public int id;
            public String name;
        }

        /**
         * Every field is a String, apk_size included.
         */
        public static class AppVersionBean {
            public String latest_version;
            public String latest_version_note;
            public String latest_version_url;
            public String apk_size;
            public String review;

            public String getLatest_version() {
                return latest_version;
            }

            public String getLatest_version_note() {
                return latest_version_note;
            }

            public String getLatest_version_url() {
                return latest_version_url;
            }

            public String getApk_size() {
                return apk_size;
            }

            public String getReview() {
                return review;
            }
        }
    }
}
