/*
 * One exam question entry: ints for id, type flag and difficulty, Strings for analysis, answer and
 * the two URLs, and nested objects for the question title and its three-level point.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

public class ExamVideoBean {

    /**
     * id : 392
     * question_type_flag : 1
     * question : {"title":"速度"}
     * difficulty : 0
     * analysis : 123
     * answer : 12
     * point : {"first_point_id":5,"second_point_id":17,"third_point_id":11,"first_point":"比较法及控制变量法","second_point":"根据欧姆定律进行的实验","third_point":"探究电流与电阻的关系"}
     * explain_url : 123
     * detail_url :
     */

    public int id;
    public int question_type_flag;
    public ExamQuestionBean question;
    public int difficulty;
    public String analysis;
    public String answer;
    public ExamPointBean point;
    public String explain_url;
    public String detail_url;
}
