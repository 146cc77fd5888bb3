/*
 * Maps a page of system messages: DataBeanX holds the list, and each DataBean holds one message.
 * is_read and class are ints, so a missing key reads as 0, which by the note below counts as
 * unread and as having no activity page.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.home;

import com.google.gson.annotations.SerializedName;
import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;
import java.util.List;

/**
 * 系统消息:data 里是分页信息,data.data 是消息
 */
public class SysBean extends Result<SysBean.DataBeanX> {

    public static class DataBeanX implements Serializable {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            /**
             * is_read : 0 未读
             * class : 不为 0 时 active_url 是活动页面
             */
            private int id;
            private String title;
            private String content;
            private String create_time;
            private int is_read;
            /**
             * Here the class key is an int, not a String as in the other beans that bind it to
             * classX, so a test against 0 is a plain numeric comparison.
             */
            @SerializedName("class")
            private int classX;
            private String active_url;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public int getIs_read() {
                return is_read;
            }

            public int getClassX() {
                return classX;
            }

            public String getActive_url() {
                return active_url;
            }
        }
    }
}
