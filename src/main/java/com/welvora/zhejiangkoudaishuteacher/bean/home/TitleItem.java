/*
 * Holds a final title, set once in the constructor, and a mutable model that defaults to 0.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.home;

public class TitleItem {
    public final String title;
    public int model; //1为学生报告

    public TitleItem(String title){
        this.title = title;
    }
}
