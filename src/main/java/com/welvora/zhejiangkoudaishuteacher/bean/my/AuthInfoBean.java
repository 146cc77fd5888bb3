/*
 * Maps identity-verification details into one DataBean of Strings. is_checked is text, so its
 * states are tested with equals, e.g. "1".equals(getIs_checked()), and a null value matches none
 * of them.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.my;

import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;

/**
 * 身份认证信息
 */
public class AuthInfoBean extends Result<AuthInfoBean.DataBean> {

    public static class DataBean implements Serializable {
        /**
         * is_checked : -1 审核中,0 审核失败,1 已认证
         */
        private String surname;
        private String name;
        private String cardId;
        private String is_checked;

        public String getSurname() {
            return surname;
        }

        public String getName() {
            return name;
        }

        public String getCardId() {
            return cardId;
        }

        public String getIs_checked() {
            return is_checked;
        }
    }
}
