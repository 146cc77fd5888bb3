package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import java.io.Serializable;

public class PracticeInfoBean implements Serializable {
    public String name;
    public int class_id;//班级id
    public int book_id; //教辅书Id
    /**
     * point_id is a String while class_id and book_id are ints.
     */
    public String point_id; //知识点id
    public int source; //类型 1手动 2 智能
    public String type_number; //知识点类型

}
