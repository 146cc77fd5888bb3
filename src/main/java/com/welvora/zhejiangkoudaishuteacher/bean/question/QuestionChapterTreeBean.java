/*
 * TiKuResult whose data wraps a second list, also named data, of QuestionChapterBean entries; Data
 * is a non-static inner class.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.question;

import com.midanix.futia.mylib.model.TiKuResult;

import java.util.List;

public class QuestionChapterTreeBean extends TiKuResult<QuestionChapterTreeBean.Data> {
    public class Data {
        public List<QuestionChapterBean> data;
    }
}
