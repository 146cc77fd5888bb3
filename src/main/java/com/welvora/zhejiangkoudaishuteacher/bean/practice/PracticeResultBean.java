/*
 * Holds the counts count_num, right_num, wrong_num and submit_num alongside school and grade
 * names; nothing here computes or checks one count from the others.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import java.io.Serializable;

public class PracticeResultBean implements Serializable {

    public int id;
    public String name;
    public int school_id;
    public String school_name;
    public int grade;
    public String grade_name;
    public int count_num;
    public int right_num;
    public int wrong_num;
    public int submit_num;
    public int is_read;
}
