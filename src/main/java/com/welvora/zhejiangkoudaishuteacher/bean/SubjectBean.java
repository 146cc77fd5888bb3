/*
 * Class entry with an int id, a class_name and a study_type code.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

public class SubjectBean {
    public int id;
    public String class_name;

    public int study_type;//年级学科类型(1=&gt;小学,2=&gt;初中,3=&gt;高中,4=&gt;大学生,999=&gt;非学生)
}
