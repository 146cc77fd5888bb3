/*
 * Fixes Result's type parameter to DataBean, holding an int count and a list of OrganizationBean;
 * the bean does not tie count to the list's size.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.organization;

import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;
import java.util.List;

public class OrganizationResultBean extends Result<OrganizationResultBean.DataBean> implements Serializable{

    public static class DataBean {

        public int count; //总条数
        public List<OrganizationBean> list; //机构列表

    }
}
