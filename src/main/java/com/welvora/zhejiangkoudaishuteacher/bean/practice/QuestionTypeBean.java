package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import java.io.Serializable;

/**
 * Field names match the JSON keys in the example below, so renaming a field changes what gets
 * filled.
 */
public class QuestionTypeBean implements Serializable {


    /**
     * id : 1
     * question_type_flag : 1
     * name : 填空题
     * num : A
     * count : 8
     * maxCount : 10
     */

    public int id;
    public int question_type_flag;
    public String name;
    public String num;
    public int count;
    public int maxCount;
}
