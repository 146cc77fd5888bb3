/*
 * Singleton that loads the teacher's course list with no request parameters and reports the parsed
 * TeacherCourseListBean to the registered TeacherCourseListener. Code 20002 calls toLogin,
 * Result.SUCCESS passes the whole bean to onSuccess, and any other code calls setFailed with the
 * reply message.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.manager;

import com.google.gson.Gson;
import com.midanix.futia.mylib.model.Result;
import com.welvora.zhejiangkoudaishuteacher.bean.TeacherCourseListBean;
import com.welvora.zhejiangkoudaishuteacher.ui.listener.TeacherCourseListener;
import com.welvora.zhejiangkoudaishuteacher.utils.NetWorkUtils;
import com.mzhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class TeacherCourseManager {
    private static TeacherCourseManager instance;
    /**
     * Must be set through setTeacherCourseListener before getTeacherCourseList; each later set
     * replaces it, so a pending reply goes to the current listener.
     */
    private TeacherCourseListener teacherCourseListener;

    public static synchronized TeacherCourseManager getInstance() {
        if (instance == null) instance = new TeacherCourseManager();
        return instance;
    }
    public  void getTeacherCourseList(){
        NetWorkUtils.getNetworkUtils().getTeacherCourseList(new Callback<TeacherCourseListBean>() {

            @Override
            public TeacherCourseListBean parseNetworkResponse(Response response, int id) throws Exception {
                String json = response.body().string();
                TeacherCourseListBean teacherCourseListBean = new Gson().fromJson(json, TeacherCourseListBean.class);
                return teacherCourseListBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure passes the exception message, which can be null.
                teacherCourseListener.setFailed(e.getMessage());
            }

            @Override
            public void onResponse(TeacherCourseListBean response, int id) {
                // The login code is tested before success, so exactly one of the three callbacks
                // runs per reply.
                if (response.code==20002) {
                    teacherCourseListener.toLogin();
                } else if (response.code == Result.SUCCESS) {
                    teacherCourseListener.onSuccess(response);
                } else {
                    teacherCourseListener.setFailed(response.message);
                }
            }
        });
    }
    public  void setTeacherCourseListener(TeacherCourseListener teacherCourseListener){
        this.teacherCourseListener=teacherCourseListener;
    }
}
