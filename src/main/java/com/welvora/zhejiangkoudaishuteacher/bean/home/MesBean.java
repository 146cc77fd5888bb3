/*
 * Maps unread counts nested as DataBeanX, then DataBean, so the values are reached through
 * getData().getData(). Both counts are Strings and must be parsed, say "3" to 3, before adding
 * them or testing against zero.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.home;

import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;

/**
 * 未读消息数量:msg_count 系统消息,com_count 评价
 */
public class MesBean extends Result<MesBean.DataBeanX> {

    public static class DataBeanX implements Serializable {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            private String msg_count;
            private String com_count;

            public String getMsg_count() {
                return msg_count;
            }

            public String getCom_count() {
                return com_count;
            }
        }
    }
}
