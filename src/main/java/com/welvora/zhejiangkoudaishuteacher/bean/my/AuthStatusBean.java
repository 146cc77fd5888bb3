/*
 * Maps both certification states, each wrapped in its own object, so a state is read as
 * getInfo().getInfo() or getTeacher().getTeacher(). A missing inner key reads as 0, meaning not
 * certified. A missing outer object makes the first getter return null, so the chained call needs
 * a null check.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.my;

import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;

/**
 * 认证状态:info.info 身份认证,teacher.teacher 教师认证,1 表示已认证
 */
public class AuthStatusBean extends Result<AuthStatusBean.DataBean> {

    public static class DataBean implements Serializable {
        private InfoBean info;
        private TeacherBean teacher;

        public InfoBean getInfo() {
            return info;
        }

        public TeacherBean getTeacher() {
            return teacher;
        }

        public static class InfoBean implements Serializable {
            private int info;

            public int getInfo() {
                return info;
            }
        }

        public static class TeacherBean implements Serializable {
            private int teacher;

            public int getTeacher() {
                return teacher;
            }
        }
    }
}
