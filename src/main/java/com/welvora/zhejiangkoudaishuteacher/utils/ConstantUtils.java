/*
 * Integer codes for result states, video filters and comment kinds. Several values repeat across
 * meanings (1, 2 and 3 each stand for more than one entry), and STAR_COUNT, FAILED and
 * COURSE_VIDEO_INFO_SUCCESS have the same values as the members of the same name in Constant.
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

public class ConstantUtils {

    /**
     * 成功返回响应码
     */
    public static final int STAR_COUNT = 1;
    /**
     * 获取教师论坛信息
     */
    public static final int TEACHER_COURSE_SUCCESS = 1;
    /**
     * 失败返回响应码
     */
    public static final int FAILED = 99;

    /**
     * 获取教师论坛信息
     */
    public static final int TEACHER_COURSE_FAILED = 2;

    /**
     * 视频条件筛选
     */
    public static final int SCHOOL_CLASSIFY = 1;

    /**
     * 视频条件筛选
     */
    public static final int GRADE_CLASSIFY = 2;
    /**
     * Lies outside the small 1 to 6 range of the other codes and the 99 and 100 values, so it
     * cannot collide with them.
     */
    public static final int TO_LOGIN = 999;
    /**
     * 视频条件筛选
     */
    public static final int SUBJECT_CLASSIFY = 3;

    /**
     * 视频条件筛选
     */
    public static final int FOUR_CLASSIFY = 4;

    /**
     * 请求教师视频超时
     */
    public static final int TEACHER_VIDEO_FAILED = 2;

    /**
     * 下载完成
     */
    public static final int COMPLETE = 100;
    /**
     * 课程视频
     */
    public static final int COURSE_VIDEO_INFO_SUCCESS = 3;
    /**
     * 视频实时讨论的提交
     */
    public static final int COMMENT_COMMIT = 2;
    /**
     * 视频评论
     */
    public static final int VIDEO_COMMENT = 5;
    /**
     * 课程评价
     */
    public static final int COURSE_COMMENT = 6;
    /**
     * 获取教师视频信息
     */
    public static final int TEACHER_VIDEO_SUCCESS = 1;


}
