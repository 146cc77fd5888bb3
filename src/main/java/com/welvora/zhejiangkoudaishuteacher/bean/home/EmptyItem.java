/*
 * Holds a display text, an int img and an int model.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.home;

public class EmptyItem {

    public String content;
    public int img;
    public int model;

    /**
     * This constructor leaves model at its default of 0.
     */
    public EmptyItem(String content, int img) {
        this.content = content;
        this.img = img;
    }

    public EmptyItem(String content, int img, int model) {
        this.content = content;
        this.img = img;
        this.model = model;
    }
}
