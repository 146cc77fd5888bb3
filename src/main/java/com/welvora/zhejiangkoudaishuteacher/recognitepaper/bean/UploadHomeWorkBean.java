/*
 * Mutable holder for one page's submission with plain getters and setters; it is not serializable.
 */
package com.welvora.zhejiangkoudaishuteacher.recognitepaper.bean;

import java.util.List;

/**
 * 一页答题卡的提交内容:上传后的图片 img,该页二维码里的数据 data,以及每题的批改结果 answerAry
 */
public class UploadHomeWorkBean {
    private String img;
    private String data;
    /**
     * Boxed Integers, so entries may be null; the setter stores the caller's list by reference, so
     * later changes to that list show here.
     */
    private List<Integer> answerAry;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public List<Integer> getAnswerAry() {
        return answerAry;
    }

    public void setAnswerAry(List<Integer> answerAry) {
        this.answerAry = answerAry;
    }
}
