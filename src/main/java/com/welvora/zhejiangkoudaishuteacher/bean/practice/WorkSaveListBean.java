/*
 * Result wrapper, through the Result base class, whose data object has just one field, an integer
 * id.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;

public class WorkSaveListBean  extends Result<WorkSaveListBean.DataBean> implements Serializable {

    public static class DataBean {

        /**
         * id : 5
         */

        public int id;
    }



}
