package com.welvora.zhejiangkoudaishuteacher.bean.my;

public class TeacherAuthParams {

    /**
     * The dates are plain strings, so no date format is checked here.
     */
    public String education;
    public String graduate_school; //毕业院校
    public String major; //专业
    public String credentials_image; //认证证书图片
    public String teacher_certified_image; //教师资格证图片
    public String company_name; //机构名称
    public String start_date; //入职时间
    public String end_date; //离职时间
    public String job_desc; //工作描述
}
