/*
 * A Result whose payload is a list of DataBean accounts, each with an id, a username and a
 * selection flag.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.my;

import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;
import java.util.List;

/**
 * 我的提现账户(支付宝)列表
 */
public class PayListBean extends Result<List<PayListBean.DataBean>> {

    public static class DataBean implements Serializable {
        private String id;
        private String username;
        /**
         * 列表里是否选中
         */
        private boolean check;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public boolean isCheck() {
            return check;
        }

        /**
         * This is the only setter in DataBean; check starts false, and nothing here limits how
         * many entries are true at once.
         */
        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
