/*
 * Describes one search hit: an exercise type, the current and parent QuestionPointBean, and a
 * pointNames string.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.exercise;

import com.welvora.zhejiangkoudaishuteacher.bean.question.QuestionPointBean;

public class SearchExerciseListBean {
    public int type;//习题类型
    public QuestionPointBean point; //当前知识点对象
    public QuestionPointBean upPoint; //上级知识点对象
    public String pointNames;
}
