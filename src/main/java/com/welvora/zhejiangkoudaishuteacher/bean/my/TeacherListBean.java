/*
 * A Result whose payload wraps a list of ListBean entries, each describing one qualification image
 * with its id, image and status text.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.my;

import com.midanix.futia.mylib.model.Result;

import java.io.Serializable;
import java.util.List;

/**
 * 教师认证资料列表
 */
public class TeacherListBean extends Result<TeacherListBean.DataBean> {

    public static class DataBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            /**
             * 1 表示已上传的资料,其他表示"添加"格
             */
            public int p;
            private String id;
            private String image;
            private String status_name;

            public String getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getStatus_name() {
                return status_name;
            }
        }
    }
}
