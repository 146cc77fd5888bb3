/*
 * A mutable pair of strings, text for the left label and resultText for the right value, both null
 * until their setters are called.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.my;

/**
 * 订单详情里的一行:左边标题,右边内容
 */
public class OrderItem {
    private String text;
    private String resultText;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getResultText() {
        return resultText;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }
}
