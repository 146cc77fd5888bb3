/*
 * Flat point entry with just an id and a name, and no tree annotations or children.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.question;

public class QuestionPointBean {
    public int point_id;
    public String point_name;
}
