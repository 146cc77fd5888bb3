/*
 * Callback interface for a course request: untyped success data, failure message, or login
 * redirect.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.listener;

/**
 * 课程接口
 */
public interface TeacherCourseListener {
    void onSuccess(Object data);

    void setFailed(String msg);

    void toLogin();
}
