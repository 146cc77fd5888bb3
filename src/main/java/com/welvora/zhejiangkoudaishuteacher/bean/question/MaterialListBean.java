/*
 * Result built on TiKuResult whose data object holds a list of Material3Bean items from the
 * practice package.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.question;

import com.midanix.futia.mylib.model.TiKuResult;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.Material3Bean;

import java.io.Serializable;
import java.util.List;

public class MaterialListBean extends TiKuResult<MaterialListBean.DataBean> implements Serializable {
    public static class DataBean {
        public List<Material3Bean> list;
    }
}
