/*
 * Pairs a display text with an index string, both set once by the constructor.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

public class StudentItem {
    public String text;
    public String index;

    public StudentItem(String text, String index) {
        this.text = text;
        this.index = index;
    }
}
