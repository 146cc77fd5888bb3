/*
 * Server result, through the Result base class, whose data is a list of SubjectItem groups.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;
import java.util.List;

public class SubjectListBean extends Result<SubjectListBean.DataBean> implements Serializable {

    public static class DataBean {
        public List<SubjectItem> list;

    }
}
