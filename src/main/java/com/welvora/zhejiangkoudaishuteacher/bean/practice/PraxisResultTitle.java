/*
 * A plain mutable pair of title and time strings, separate from the Result beans and not
 * serializable.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

/**
 * 作业详情列表的标题行:作业名称和布置时间
 */
public class PraxisResultTitle {
    private String title;
    private String time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
