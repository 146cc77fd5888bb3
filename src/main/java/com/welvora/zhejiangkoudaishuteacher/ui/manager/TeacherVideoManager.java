package com.welvora.zhejiangkoudaishuteacher.ui.manager;

import com.google.gson.Gson;
import com.midanix.futia.mylib.model.Result;
import com.welvora.zhejiangkoudaishuteacher.bean.TeacherCourseObject;
import com.welvora.zhejiangkoudaishuteacher.bean.TeacherVideoBean;
import com.welvora.zhejiangkoudaishuteacher.ui.listener.TeacherCourseListener;
import com.welvora.zhejiangkoudaishuteacher.utils.NetWorkUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.mzhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Singleton that loads a teacher's video list for a TeacherCourseObject and reports the
 * TeacherVideoBean to the current TeacherCourseListener. Unlike the other managers it treats two
 * codes as data: Result.SUCCESS passes the bean to onSuccess, and code 20001 first shows the
 * server message as a toast and then also calls onSuccess. Code 20002 calls toLogin and any other
 * code calls setFailed.
 */
public class TeacherVideoManager {
    private static TeacherVideoManager instance;
    /**
     * One listener at a time; set it before requesting, since every callback uses it directly.
     */
    private TeacherCourseListener teacherCourseListener;

    public static synchronized TeacherVideoManager getInstance() {
        if (instance == null) instance = new TeacherVideoManager();
        return instance;
    }
    public  void getTeacherVideoList(TeacherCourseObject teacherCourseObject){
        NetWorkUtils.getNetworkUtils().getTeacherVideoList(teacherCourseObject, new Callback<TeacherVideoBean>() {

            @Override
            public TeacherVideoBean parseNetworkResponse(Response response, int id) throws Exception {
                String json = response.body().string();
                TeacherVideoBean teacherVideoBean = new Gson().fromJson(json, TeacherVideoBean.class);
                return teacherVideoBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                teacherCourseListener.setFailed(e.getMessage());
            }

            @Override
            public void onResponse(TeacherVideoBean response, int id) {
                if (response.code==20002) {
                    teacherCourseListener.toLogin();
                } else if (response.code == Result.SUCCESS) {
                    teacherCourseListener.onSuccess(response);
                }else if (response.code == 20001){
                    ToastUtils.showToast(response.message);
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
