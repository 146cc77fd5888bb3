/*
 * Pairs a question-type id and name with an isSelect flag that starts false.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.exercise;

public class ExerciseQuesTypeBean {

    public int quesTypeId;
    public String quesTypeName;
    public boolean isSelect; //选择状态
}
