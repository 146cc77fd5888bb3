/*
 * Fixes Result's type parameter to DataBean, whose single list holds OrganizationNewBean entries.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.organization;

import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;
import java.util.List;

public class OrganizationNewResultBean extends Result<OrganizationNewResultBean.DataBean> implements Serializable{

    public static class DataBean {

        public List<OrganizationNewBean> list; //区域列表

    }
}
