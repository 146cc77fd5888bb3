/*
 * Wraps one text string, set by its only constructor.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

public class FirstItem {
    public String text;

    public FirstItem(String text) {
        this.text = text;
    }
}
