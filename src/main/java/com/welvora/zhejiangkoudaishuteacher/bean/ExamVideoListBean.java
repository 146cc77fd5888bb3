/*
 * Coded response listing exam questions, with code and message at top level and each entry under
 * data.list parsed as an ExamVideoBean.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

import java.util.List;

public class ExamVideoListBean {

    /**
     * code : 20000
     * message : 调用成功
     * data : {"list":[{"id":392,"question_type_flag":"1","question":{"title":"速度"},"difficulty":0,"analysis":"123","answer":"12","point":{"first_point_id":"5","second_point_id":"17","third_point_id":"11","first_point":"比较法及控制变量法","second_point":"根据欧姆定律进行的实验","third_point":"探究电流与电阻的关系"},"explain_url":"123","detail_url":""},{"id":393,"question_type_flag":"1","question":{"title":"secound question"},"difficulty":0,"analysis":"gdfg","answer":"gdf","point":{"first_point_id":"5","second_point_id":"19","third_point_id":"25","first_point":"比较法及控制变量法","second_point":"测量平均速度","third_point":"研究凸透镜成像条件"},"explain_url":"","detail_url":""},{"id":394,"question_type_flag":"1","question":{"title":"third question"},"difficulty":1,"analysis":"dgd","answer":"dgd","point":{"first_point_id":"5","second_point_id":"19","third_point_id":"25","first_point":"比较法及控制变量法","second_point":"测量平均速度","third_point":"研究凸透镜成像条件"},"explain_url":"","detail_url":""},{"id":397,"question_type_flag":"1","question":{"title":"5555555555"},"difficulty":3,"analysis":"5","answer":"5","point":{"first_point_id":"2","second_point_id":"16","third_point_id":"10","first_point":"价值选择类题目","second_point":"相同电阻进行的实验","third_point":"当导体的电阻一定时，导体中的电流与导体两端的电压成正比"},"explain_url":"","detail_url":""},{"id":396,"question_type_flag":"1","question":{"title":"我的快速测试"},"difficulty":3,"analysis":"坚果","answer":"三","point":{"first_point_id":"5","second_point_id":"19","third_point_id":"25","first_point":"比较法及控制变量法","second_point":"测量平均速度","third_point":"研究凸透镜成像条件"},"explain_url":"","detail_url":""}]}
     */

    public int code;
    public String message;
    public Data data;

    /**
     * In the sample, question_type_flag and the point ids arrive quoted, e.g. "5", while
     * ExamVideoBean and ExamPointBean declare them int, so loading relies on the parser turning
     * numeric strings into ints. Other fields come as the declared types: difficulty is a bare
     * number from 0 to 3, and explain_url and detail_url may be empty strings.
     */
    public class Data {
        /**
         * Kept in server order, not sorted by id: in the sample, 397 comes before 396.
         */
        public List<ExamVideoBean> list;
    }
}
