/*
 * TiKuResult whose data holds a list named list of top-level QuestionOldPointBean entries, each
 * nesting its own sub_point children.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.question;

import com.midanix.futia.mylib.model.TiKuResult;

import java.util.List;

public class QuestionPointTreeBean extends TiKuResult<QuestionPointTreeBean.Data> {
    public class Data {
        public List<QuestionOldPointBean> list;
    }
}
