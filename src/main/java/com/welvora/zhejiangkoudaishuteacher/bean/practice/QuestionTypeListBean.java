/*
 * Wraps a server result, through the Result base class, whose data holds a list of
 * QuestionTypeBean entries.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;
import java.util.List;

public class QuestionTypeListBean extends Result<QuestionTypeListBean.DataBean> implements Serializable {

    public static class DataBean {
        public List<QuestionTypeBean> list;

    }

}
