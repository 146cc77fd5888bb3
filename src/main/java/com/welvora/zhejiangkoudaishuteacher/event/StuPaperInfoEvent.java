/*
 * Carries a student's integer user id and a page URL string, both set by the constructor.
 */
package com.welvora.zhejiangkoudaishuteacher.event;

/**
 * @describe:学生报告单页面请求数据
 */
public class StuPaperInfoEvent {
    public int user_id;//学生id
    public String page_url;

    public StuPaperInfoEvent(int user_id, String page_url) {
        this.user_id = user_id;
        this.page_url = page_url;
    }
}
