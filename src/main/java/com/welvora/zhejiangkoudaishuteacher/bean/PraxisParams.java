package com.welvora.zhejiangkoudaishuteacher.bean;

/**
 * book_id and class_id are ints, while filter values are strings, for example sort "3" for easy to
 * hard.
 */
public class PraxisParams {
    public int book_id;
    public int class_id;
    public String question_type_id;
    public String point_id;
    public String difficulty;
    //排序 1: "更新时间" , 2: 热度时间 ,3: "难度由易到难",  4: "难度由难到易"
    public String sort;
    //关键字 按回车键触发
    public String keyword;
}
