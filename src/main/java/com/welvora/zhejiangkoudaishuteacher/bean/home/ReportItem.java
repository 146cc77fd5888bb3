/*
 * Wraps a single title string set by its constructor.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.home;

public class ReportItem {
    public String title;

    public ReportItem(String title){
        this.title = title;
    }
}
