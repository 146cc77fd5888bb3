/*
 * Result whose payload carries just one id string.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

import com.midanix.futia.mylib.model.Result;

public class UploadVideoBean extends Result<UploadVideoBean.Data> {

    public class Data{
        public String id;
    }
}
