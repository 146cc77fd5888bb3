/*
 * Fixes Result's type parameter to an empty DataBean, so the typed payload carries no fields.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;

public class ClassSendBean extends Result<ClassSendBean.DataBean> implements Serializable {

    public static class DataBean {
    }
}
