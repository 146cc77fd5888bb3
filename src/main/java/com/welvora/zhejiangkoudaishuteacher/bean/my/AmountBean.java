/*
 * Maps the balance reply to one DataBean of two Strings that are shown as sent. Each stays null if
 * its key is missing, so a display needs a null guard.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.my;

import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;

/**
 * 我的余额:amount_coin 鼠币,teacher_income 教师收益,都是服务器格式化好的文字
 */
public class AmountBean extends Result<AmountBean.DataBean> {

    public static class DataBean implements Serializable {
        private String amount_coin;
        private String teacher_income;

        public String getAmount_coin() {
            return amount_coin;
        }

        public String getTeacher_income() {
            return teacher_income;
        }
    }
}
