/*
 * Loads a course's video catalogue for one sort type and reports the parsed reply to the listener
 * given at construction. Replies take one of three routes: code 20002 calls toLogin, any code
 * other than Result.SUCCESS calls setFailed with the server message, and success hands the whole
 * bean to onCourseInfoSuccess.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.manager;

import com.google.gson.Gson;
import com.midanix.futia.mylib.model.Result;
import com.welvora.zhejiangkoudaishuteacher.bean.CourseVideoCatalogBean;
import com.welvora.zhejiangkoudaishuteacher.utils.NetWorkUtils;
import com.mzhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class CourseVideoListP {
    private CourseInfoListener courseInfoListener;


    public CourseVideoListP(CourseInfoListener listListener) {
        this.courseInfoListener = listListener;
    }


    /**
     * order_type is forwarded to NetWorkUtils unchanged; this class does not check its value.
     */
    public void getCourseVideoInfoByType(String course_id, int order_type) {
        NetWorkUtils.getNetworkUtils().getCourseVideoCatalogInfo(course_id, order_type, new Callback<CourseVideoCatalogBean>() {
            @Override
            public CourseVideoCatalogBean parseNetworkResponse(Response response, int id) throws Exception {
                String json = response.body().string();
                CourseVideoCatalogBean courseInfoBean = new Gson().fromJson(json, CourseVideoCatalogBean.class);
                return courseInfoBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                courseInfoListener.setFailed(e.getMessage());
            }

            @Override
            public void onResponse(CourseVideoCatalogBean response, int id) {
                // The 20002 test comes first, so that code leads to toLogin and never to
                // setFailed.
                if (response.code == 20002) {
                    courseInfoListener.toLogin();
                } else if (response.code != Result.SUCCESS) {
                    courseInfoListener.setFailed(response.message);
                } else {
                    courseInfoListener.onCourseInfoSuccess(response);
                }
            }
        });
    }

    /**
     * setFailed takes Object, but both callers here pass a String: the exception message or the
     * reply message.
     */
    public interface CourseInfoListener {
        void onCourseInfoSuccess(Object data);

        void setFailed(Object msg);

        void toLogin();
    }


}
