/*
 * Maps coin transactions as one list in DataBean; each ListBean holds an amount, a time, a type
 * label and a class code, all Strings. The JSON key class binds to classX through SerializedName.
 * Because it is text, the spending test is "1".equals(getClassX()), and a null or any other value
 * falls to income.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.my;

import com.google.gson.annotations.SerializedName;
import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;
import java.util.List;

/**
 * 鼠币消费记录
 */
public class DetailBean extends Result<DetailBean.DataBean> {

    public static class DataBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            /**
             * class : 1 支出,其他为收入
             */
            private String amount_coin;
            private String create_time;
            private String type;
            @SerializedName("class")
            private String classX;

            public String getAmount_coin() {
                return amount_coin;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getType() {
                return type;
            }

            public String getClassX() {
                return classX;
            }
        }
    }
}
