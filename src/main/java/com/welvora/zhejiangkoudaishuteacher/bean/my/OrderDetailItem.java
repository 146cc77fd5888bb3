/*
 * Holds one line of an order's detail as three display strings, each with a plain getter and
 * setter and null until set.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.my;

/**
 * 订单详情里的一行商品:名称、有效期、价格
 */
public class OrderDetailItem {
    private String course;
    private String time;
    /**
     * Price is kept as text, so nothing here does arithmetic or formatting on it.
     */
    private String price;

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
