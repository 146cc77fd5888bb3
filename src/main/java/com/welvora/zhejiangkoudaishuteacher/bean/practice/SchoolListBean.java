/*
 * Server result, through the Result base class, whose data carries a count and a list of
 * SchoolBean groups.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;
import java.util.List;

public class SchoolListBean extends Result<SchoolListBean.DataBean> implements Serializable {

    public static class DataBean {
        public int count;
        public List<SchoolBean> list;

    }

}
