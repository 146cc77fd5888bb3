/*
 * Describes the temporary upload credentials as a Result whose payload type is DataBean, a
 * serializable holder of four strings.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.my;

import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;

/**
 * 上传到阿里云 OSS 的临时凭证(STS)
 */
public class OssBean extends Result<OssBean.DataBean> {

    public static class DataBean implements Serializable {
        /**
         * 字段名与服务器返回的 STS 凭证一致,首字母大写
         */
        private String AccessKeyId;
        /**
         * Only getters exist, so these fields can be set only from inside the class or by
         * reflection, and Expiration is kept as text and never parsed here.
         */
        private String AccessKeySecret;
        private String SecurityToken;
        private String Expiration;

        public String getAccessKeyId() {
            return AccessKeyId;
        }

        public String getAccessKeySecret() {
            return AccessKeySecret;
        }

        public String getSecurityToken() {
            return SecurityToken;
        }

        public String getExpiration() {
            return Expiration;
        }
    }
}
