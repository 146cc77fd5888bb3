/*
 * Response shape whose data carries a page URL and a paper id, next to a result code and a
 * message.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import java.io.Serializable;

public class PracticeH5Bean implements Serializable {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {
        public String page_url;
        public int paper_id;
    }
}
