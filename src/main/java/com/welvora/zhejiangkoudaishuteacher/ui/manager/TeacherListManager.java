/*
 * Singleton that requests a teacher's courses using a TeacherCourseObject and reports the parsed
 * TeacherCourseBean to the current TeacherCourseListener. It uses the same listener type and the
 * same three-way code check as TeacherCourseManager but keeps its own listener field, so each
 * manager has to be given a listener separately.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.manager;

import com.google.gson.Gson;
import com.midanix.futia.mylib.model.Result;
import com.welvora.zhejiangkoudaishuteacher.bean.TeacherCourseBean;
import com.welvora.zhejiangkoudaishuteacher.bean.TeacherCourseObject;
import com.welvora.zhejiangkoudaishuteacher.ui.listener.TeacherCourseListener;
import com.welvora.zhejiangkoudaishuteacher.utils.NetWorkUtils;
import com.mzhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class TeacherListManager {
    private static TeacherListManager instance;
    private TeacherCourseListener teacherCourseListener;

    public static synchronized TeacherListManager getInstance() {
        if (instance == null) instance = new TeacherListManager();
        return instance;
    }


    public void getTeacherCourse( TeacherCourseObject teacherCourseObject){
        // The TeacherCourseObject is forwarded as is; this class reads none of its fields.
        NetWorkUtils.getNetworkUtils().grtTeacherCourse( teacherCourseObject, new Callback<TeacherCourseBean>() {

            @Override
            public TeacherCourseBean parseNetworkResponse(Response response, int id) throws Exception {
                String json = response.body().string();
                TeacherCourseBean teacherCourseBean = new Gson().fromJson(json, TeacherCourseBean.class);
                return teacherCourseBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                teacherCourseListener.setFailed(e.getMessage());
            }

            @Override
            public void onResponse(TeacherCourseBean response, int id) {
                // The same onSuccess receives a TeacherCourseBean here but other bean types from
                // TeacherCourseManager and TeacherVideoManager, so a listener registered on
                // several managers gets different types through one method.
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
    public void setTeacherCourseListener(TeacherCourseListener teacherCourseListener) {
        this.teacherCourseListener = teacherCourseListener;
    }
}
