/*
 * Pairs two strings, text and line, both set by the constructor.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

public class LineItem {
    public String text;
    public String line;

    public LineItem(String text, String line) {
        this.text = text;
        this.line = line;
    }
}
