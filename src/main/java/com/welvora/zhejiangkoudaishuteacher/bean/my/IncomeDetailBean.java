/*
 * Maps a page of income and expense entries: DataBeanX holds the list, and each DataBean holds one
 * entry. amount stays a String as sent, while status is an int, so a missing status reads 0 and
 * lands on the expense side. Compare DetailBean, whose direction flag is a String class code where
 * 1 means spending.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.my;

import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;
import java.util.List;

/**
 * 收支明细:data 里是分页信息,data.data 是明细
 */
public class IncomeDetailBean extends Result<IncomeDetailBean.DataBeanX> {

    public static class DataBeanX implements Serializable {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            /**
             * type : 明细类型的文字
             * status : 1 收入,其他为支出
             */
            private String amount;
            private String create_time;
            private String type;
            private int status;

            public String getAmount() {
                return amount;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getType() {
                return type;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
