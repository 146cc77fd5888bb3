/*
 * Fixes Result's type parameter to DataBean, which holds id, user_id, type, model and page and
 * share URLs.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;

public class QuestionDataBean extends Result<QuestionDataBean.DataBean> implements Serializable {

    /**
     * The only DataBean in these files that itself implements Serializable.
     */
    public static class DataBean implements Serializable {

        public int id;
        public int user_id;
        public int type;
        public int model;
        public String page_url;
        public String share_url;
    }
}
