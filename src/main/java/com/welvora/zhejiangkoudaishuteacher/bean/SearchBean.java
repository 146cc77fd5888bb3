/*
 * Name holder; the no-argument constructor leaves name null until assigned.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

public class SearchBean{

    public String name;

    public SearchBean(String name) {
        this.name = name;
    }

    public SearchBean() {
    }
}
