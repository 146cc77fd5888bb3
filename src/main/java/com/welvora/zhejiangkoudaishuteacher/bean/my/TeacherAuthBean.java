/*
 * Groups teacher certification fields: name parts, education details, certificate image strings
 * and a review flag.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.my;

public class TeacherAuthBean {

    public String name;
    public String education;
    public String education_subject;
    public String education_features;
    public String teacher_certified_image;
    public String certified_image;
    public String certified_image_back;
    /**
     * is_checked is an int here but a String in TeacherAuthResultBean.DataBean.
     */
    public int is_checked;
    public String surname;
    public String cardId;
    public String graduate_school;
    public String major;
    public String hand_certified_image;
}
