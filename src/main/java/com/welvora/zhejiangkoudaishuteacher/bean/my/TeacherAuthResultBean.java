/*
 * Fixes Result's type parameter to DataBean, a teacher profile with education, work and
 * certificate fields. Each of the five image fields (certified_image, certified_image_back,
 * teacher_certified_image, hand_certified_image and credentials_image) has a matching field ending
 * in _original.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.my;

import com.midanix.futia.mylib.model.Result;

public class TeacherAuthResultBean extends Result<TeacherAuthResultBean.DataBean> {

    public static class DataBean {

        public String name;
        public String surname;
        public String education;
        public String graduate_school;
        public String education_subject;
        public String major;
        /**
         * province and city are int ids paired with separate province_name and city_name strings;
         * country and country_name follow the same pairing further down.
         */
        public int province;
        public int city;
        public String education_features;
        public String certified_image;
        public String certified_image_original;
        public String certified_image_back;
        public String certified_image_back_original;
        public String teacher_certified_image;
        public String teacher_certified_image_original;
        public String hand_certified_image;
        public String credentials_image;
        public String company_name;
        public String start_date;
        public String end_date;
        public String job_desc;
        public String teacher_desc;
        /**
         * is_checked is a String here, unlike the int in TeacherAuthBean, so comparing it with a
         * number needs parsing first.
         */
        public String is_checked;
        public int is_teacher;
        public String province_name;
        public String city_name;
        public int country;
        public String country_name;
        public String cardId;
        public String hand_certified_image_original;
        public String credentials_image_original;
        public String certified_desc;
    }
}
