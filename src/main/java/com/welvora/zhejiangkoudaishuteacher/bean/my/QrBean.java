/*
 * A Result whose payload carries the invite page URL and the invite code as read-only strings,
 * with no setters.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.my;

import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;

/**
 * 邀请页地址与邀请码
 */
public class QrBean extends Result<QrBean.DataBean> {

    public static class DataBean implements Serializable {
        private String invite_url;
        private String code;

        public String getInvite_url() {
            return invite_url;
        }

        public String getCode() {
            return code;
        }
    }
}
