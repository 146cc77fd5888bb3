/*
 * Fixes Result's type parameter to DataBean, holding a paper_id and a page_url string.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;

public class ExamH5Bean extends Result<ExamH5Bean.DataBean> implements Serializable {

    public static class DataBean {
        public int paper_id;
        public String page_url;

    }
}
