/*
 * Pairs a number with a text label, both set by the constructor.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

public class TagItem {
    public int num;
    public String text;

    public TagItem(int num, String text) {
        this.num = num;
        this.text = text;
    }
}
