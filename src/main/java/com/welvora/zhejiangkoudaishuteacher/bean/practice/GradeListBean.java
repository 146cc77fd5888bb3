/*
 * Wraps the grade list response as a Result whose payload holds a list of ListBean entries, each
 * an id and display name pair with getters and setters.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;
import java.util.List;

/**
 * Grades offered when creating a class (app/v2/site/grade-list).
 */
public class GradeListBean extends Result<GradeListBean.DataBean> implements Serializable {

    public static class DataBean implements Serializable {

        private List<ListBean> list;

        /**
         * Returns the stored list itself, so a caller that changes it changes this bean, and it is
         * null until set.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            /**
             * Kept as a String because the create-class form sends it back as grade_id text.
             */
            private String id;
            /**
             * Display text for the grade; nothing here checks it against id.
             */
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
