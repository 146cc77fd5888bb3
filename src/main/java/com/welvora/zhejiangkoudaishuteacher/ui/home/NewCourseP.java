/*
 * Wraps five course requests and one storage-credential request made through NetWorkUtils, and
 * turns each reply into a call on the single NewCourseListener given to the constructor. Every
 * request follows the same path: the response body is read as a string, parsed with Gson into that
 * request's bean, and the bean's code is compared with Result.SUCCESS. Success maps to a
 * request-specific callback (setToken, setSuccess, setEdit, save or setInfo), while every other
 * course outcome goes to the shared setFail. Apart from the listener no state is kept, so replies
 * reach the listener in whatever order the network returns them.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.home;

import com.google.gson.Gson;
import com.midanix.futia.mylib.model.Result;
import com.welvora.zhejiangkoudaishuteacher.bean.home.AddCourseBean;
import com.welvora.zhejiangkoudaishuteacher.bean.home.CourseInfoBean;
import com.welvora.zhejiangkoudaishuteacher.bean.my.AddBean;
import com.welvora.zhejiangkoudaishuteacher.bean.my.OssBean;
import com.welvora.zhejiangkoudaishuteacher.utils.NetWorkUtils;
import com.mzhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class NewCourseP {
    /**
     * Receives every outcome; each callback below calls it without a null check, so the
     * constructor must be given a non-null listener.
     */
    private NewCourseListener newCourseListener;

    public NewCourseP(NewCourseListener newCourseListener) {
        this.newCourseListener = newCourseListener;
    }

    /**
     * Callback contract for the owner of this object. setFail is shared by all the course
     * requests, so a failure does not say which request failed; setEdit follows either edit
     * request and save follows a draft.
     */
    public interface NewCourseListener {
        void setToken(String accessKeyId, String accessKeySecret, String token, String expiration);

        void setSuccess();

        void setFail();

        void setInfo(CourseInfoBean.DataBean data);

        void setEdit();
        void save();
    }

    /**
     * Fetches temporary storage credentials. Only a reply whose code equals Result.SUCCESS reaches
     * the listener; a transport error or any other code ends here with no callback, so the caller
     * gets no failure signal from this request.
     */
    public void getOss() {
        NetWorkUtils.getNetworkUtils().getOss(new Callback<OssBean>() {
            @Override
            public OssBean parseNetworkResponse(Response response, int i) throws Exception {
                String string = response.body().string();
                OssBean ossBean = new Gson().fromJson(string, OssBean.class);
                return ossBean;
            }

            @Override
            public void onError(Call call, Exception e, int i) {
            }

            @Override
            public void onResponse(OssBean ossBean, int i) {
                if (ossBean.getCode() == Result.SUCCESS) {
                    // The data's security token is passed as the third argument, token, to match
                    // the parameter order of setToken.
                    newCourseListener.setToken(ossBean.getData().getAccessKeyId(), ossBean.getData().getAccessKeySecret(), ossBean.getData().getSecurityToken(), ossBean.getData().getExpiration());
                }

            }
        });
    }

    /**
     * Creates a course. A reply other than 20000, or a transport error, calls setFail.
     */
    public void getAddCourse(String classid, String des, String img, String name, String video) {
        // Arguments are forwarded in the order received, which differs from the edit methods below
        // that take id, name and classid first.
        NetWorkUtils.getNetworkUtils().getAddCourse(classid, des, img, name, video, new Callback<AddCourseBean>() {
            @Override
            public AddCourseBean parseNetworkResponse(Response response, int i) throws Exception {
                String string = response.body().string();
                AddCourseBean addCourseBean = new Gson().fromJson(string, AddCourseBean.class);
                return addCourseBean;
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                newCourseListener.setFail();
            }

            @Override
            public void onResponse(AddCourseBean addCourseBean, int i) {
                if (addCourseBean.getCode() == Result.SUCCESS) {
                    newCourseListener.setSuccess();
                } else {
                    newCourseListener.setFail();
                }
            }
        });
    }

    /**
     * Updates the course identified by id, including an image; unlike creation there is no
     * description argument. The reply is parsed as AddBean, and success calls setEdit rather than
     * setSuccess.
     */
    public void getEditCourse(String id, String name, String classid, String img, String video) {
        NetWorkUtils.getNetworkUtils().getEditCourse(id, name, classid, img, video, new Callback<AddBean>() {
            @Override
            public AddBean parseNetworkResponse(Response response, int i) throws Exception {
                String string = response.body().string();
                AddBean addBean = new Gson().fromJson(string, AddBean.class);
                return addBean;
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                newCourseListener.setFail();
            }

            @Override
            public void onResponse(AddBean addBean, int i) {
                if (addBean.getCode() == Result.SUCCESS) {
                    newCourseListener.setEdit();
                } else {
                    newCourseListener.setFail();
                }
            }
        });
    }
    /**
     * Same update as getEditCourse but sends no image, through the four-string overload of
     * NetWorkUtils.getEditCourse; both report success through setEdit and anything else through
     * setFail.
     */
    public void getEditCourse2(String id, String name, String classid, String video) {
        NetWorkUtils.getNetworkUtils().getEditCourse(id, name, classid, video, new Callback<AddBean>() {
            @Override
            public AddBean parseNetworkResponse(Response response, int i) throws Exception {
                String string = response.body().string();
                AddBean addBean = new Gson().fromJson(string, AddBean.class);
                return addBean;
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                newCourseListener.setFail();
            }

            @Override
            public void onResponse(AddBean addBean, int i) {
                if (addBean.getCode() == Result.SUCCESS) {
                    newCourseListener.setEdit();
                } else {
                    newCourseListener.setFail();
                }
            }
        });
    }

    /**
     * Takes the same arguments and reply type as getAddCourse but calls the draft endpoint, and
     * success calls save instead of setSuccess so the listener can tell a saved draft from a
     * created course.
     */
    public void getDraft(String classid, String des, String img, String name, String video) {
        NetWorkUtils.getNetworkUtils().getDraft(classid, des, img, name, video, new Callback<AddCourseBean>() {
            @Override
            public AddCourseBean parseNetworkResponse(Response response, int i) throws Exception {
                String string = response.body().string();
                AddCourseBean addCourseBean = new Gson().fromJson(string, AddCourseBean.class);
                return addCourseBean;
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                newCourseListener.setFail();
            }

            @Override
            public void onResponse(AddCourseBean addCourseBean, int i) {
                if (addCourseBean.getCode() == Result.SUCCESS) {
                    newCourseListener.save();
                } else {
                    newCourseListener.setFail();
                }
            }
        });
    }

    /**
     * Loads one course by id; on success only the data part of the reply is handed to setInfo, so
     * its code and message stop here.
     */
    public void getCourseInfo(String id) {
        NetWorkUtils.getNetworkUtils().getCourseInfo(id, new Callback<CourseInfoBean>() {
            @Override
            public CourseInfoBean parseNetworkResponse(Response response, int i) throws Exception {
                String string = response.body().string();
                CourseInfoBean courseInfoBean = new Gson().fromJson(string, CourseInfoBean.class);
                return courseInfoBean;
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                newCourseListener.setFail();
            }

            @Override
            public void onResponse(CourseInfoBean courseInfoBean, int i) {
                if (courseInfoBean.getCode() == Result.SUCCESS) {
                    newCourseListener.setInfo(courseInfoBean.getData());
                } else {
                    newCourseListener.setFail();
                }
            }
        });
    }
}
