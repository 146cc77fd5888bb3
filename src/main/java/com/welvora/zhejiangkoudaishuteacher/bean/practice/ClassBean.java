/*
 * Describes one class record with school, grade, code, term, period and role fields plus a
 * selection flag, and is Serializable.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import java.io.Serializable;

public class ClassBean implements Serializable {

    /**
     * No constructor here sets isSelect, so it starts false.
     */
    public boolean isSelect;

    public int school_id;
    public String school_name;
    public String grade_name;
    public String code;
    public int id;
    public String name;
    public String image;
    public int term;
    public int period; //1小学 2初中
    public int role; //1老师 2学生
    public int create_time;
    public int creator_id;
    public int is_send; //1可以发送报告 0不行
    public String tagName;
    public int tagId;
    public int is_delete;

}
