package com.welvora.zhejiangkoudaishuteacher.bean;

public class CourseObject {
    /**
     * course_id : 课程Id
     * video_id : 视频课Id
     * is_user : 0老师端 1学生端
     * limit : 10
     * page : 1
     */
    public String course_id = "";
    public String video_id = "";
    public String is_user = "";
    /**
     * Paging defaults ask for page "1" with ten items. All fields are strings.
     */
    public String limit = "10";
    public String page = "1";
}
