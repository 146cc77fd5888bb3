/*
 * Holds filter and paging values, all Strings; each defaults to empty except limit "10" and page
 * "1", so an untouched instance describes page 1 with ten items.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

public class TeacherCourseObject {
    /**
     * class_id课程Id
     * courseName:课程名称
     * is_checked:状态(0待审核,1审核通过,2审核驳回)
     * is_delete:删除状态(0正常,1删除)
     * is_good:收藏（0:没收藏,1:收藏）
     * type 1是课程 2是视频
     * course_id是视频课id
     */
    public String class_id = "";
    public String courseName = "";
    public String is_checked = "";
    public String is_delete = "";
    public String is_good = "";
    public String type = "";
    public String course_id = "";
    public String limit = "10";
    public String page = "1";
    public String name = "";

}
