/*
 * Question body whose only field is the title string.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

public class ExamQuestionBean {
    //  题干
    public String title;
}
