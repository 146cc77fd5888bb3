/*
 * Three-level point path, each level with an int id and a name.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

public class ExamPointBean {
    public int first_point_id;
    public int second_point_id;
    public int third_point_id;

    public String first_point;
    public String second_point;
    public String third_point;
}
