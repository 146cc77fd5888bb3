/*
 * Holds a selection flag, a text and an int id.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

public class PointItem {
    public boolean isSelect;//是否被选中
    public String text;//上级知识点
    public int id;//属于第几个上级知识点

    public PointItem(String text) {
        this.text = text;
    }

    /**
     * Leaves text null, id 0 and isSelect false.
     */
    public PointItem() {
    }
}
