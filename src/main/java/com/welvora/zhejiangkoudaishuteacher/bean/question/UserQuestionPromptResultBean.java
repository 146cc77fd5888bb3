/*
 * TiKuResult whose data object holds one boolean field, also named data, matching the sample reply
 * with err_code 0 and data true.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.question;

import com.midanix.futia.mylib.model.TiKuResult;

import java.io.Serializable;

public class UserQuestionPromptResultBean extends TiKuResult<UserQuestionPromptResultBean.DataBean> implements Serializable {
    public static class DataBean {
        /**
         * {"err_code": 0,"err_msg": "success","data": {"data": true}}
         */

        public boolean data;

    }
}
