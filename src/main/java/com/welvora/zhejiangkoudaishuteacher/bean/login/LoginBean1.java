/*
 * Models the user record returned by the calls named above: DataBean wraps one UserBean, which
 * holds a nested TeacherBean. Its fields match LoginBean's user and teacher classes by name and
 * type, minus subjectId. They are still distinct types, so values pass between them field by
 * field, and a cast from one to the other fails. Below DataBean there are no getters or setters;
 * all access goes through public fields.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.login;

import com.google.gson.annotations.SerializedName;
import com.midanix.futia.mylib.model.Result;
import com.welvora.zhejiangkoudaishuteacher.bean.SubjectBean;

import java.io.Serializable;
import java.util.List;

/**
 * 账号密码登录、自动登录与修改资料返回的用户信息,由 CommonUtils.setUser 转成 LoginBean 的用户
 */
public class LoginBean1 extends Result<LoginBean1.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        public UserBean user;

        public UserBean getUser() {
            return user;
        }

        public static class UserBean implements Serializable {
            public int id;
            public String wx_openid;
            /**
             * The JSON key class is a Java keyword, so SerializedName binds it to classX.
             */
            @SerializedName("class")
            public String classX;
            public String kdx_id;
            public String nickname;
            public String password;
            public String icon;
            public String province;
            public String city;
            public String country;
            public String gender;
            public String birthday;
            public String autograph;
            public String telephone;
            public String amount_coin;
            public String invitation_code;
            public int status;
            public String registered_from;
            public int is_delete;
            public String update_time;
            public String create_time;
            public int teacher_org_id;
            public int teacher_org_status;
            public int use_video;
            public int use_paper;
            public int use_group;
            public int is_auth;
            /**
             * is_teacher is a String, while put and the use_ flags are ints. An absent int reads
             * 0, and an absent String stays null.
             */
            public String is_teacher;
            public String name;
            public String province_name;
            public String city_name;
            public String country_name;
            public String des;
            public int put;
            public String check_desc;
            public String check_teacher_certified_image;
            public String check_teacher_certified_image_url;
            public TeacherBean teacher;

            public static class TeacherBean implements Serializable {
                public int id;
                public int user_id;
                public int is_checked;
                public String name;
                public String image;
                public String invitation_code;
                public String surname;
                public String desc;
                /**
                 * Serializing this bean also requires each SubjectBean in subject to be
                 * serializable.
                 */
                public List<SubjectBean> subject;
                public String teacher_certified_image;
                public String teacher_certified_image_url;
                public int teacher_check_status;
            }
        }
    }
}
