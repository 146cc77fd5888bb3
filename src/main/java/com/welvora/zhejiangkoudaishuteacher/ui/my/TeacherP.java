/*
 * Presenter for the teacher authentication list. It loads the list, fetches upload credentials,
 * submits a picture URL for authentication and deletes entries. Each method sends one asynchronous
 * request through NetWorkUtils, parses the JSON body with Gson in parseNetworkResponse, and in
 * onResponse routes the parsed bean to the TeacherListener method chosen by its code. Nothing is
 * cached between calls; the listener passed to the constructor is the only state and receives
 * every result.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import com.google.gson.Gson;
import com.midanix.futia.mylib.model.Result;
import com.welvora.zhejiangkoudaishuteacher.bean.my.AddBean;
import com.welvora.zhejiangkoudaishuteacher.bean.my.OssBean;
import com.welvora.zhejiangkoudaishuteacher.bean.my.TeacherListBean;
import com.welvora.zhejiangkoudaishuteacher.utils.NetWorkUtils;
import com.mzhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Presenter for the authentication list, upload credentials, adding and deleting. Code 20000 means
 * success, and network errors are reported through setFail, except for getOss.
 */
public class TeacherP {
    private TeacherListener teacherListener;

    public TeacherP(TeacherListener teacherListener) {
        this.teacherListener = teacherListener;
    }

    /**
     * Unwraps the reply down to data.list before calling setSuccess, so the listener sees only the
     * list entries.
     */
    public void getList() {
        NetWorkUtils.getNetworkUtils().getAuthList(new Callback<TeacherListBean>() {
            @Override
            public TeacherListBean parseNetworkResponse(Response response, int id) throws Exception {
                // The body is read once into a string, since the response body cannot be read a
                // second time.
                String string = response.body().string();
                TeacherListBean teacherListBean = new Gson().fromJson(string, TeacherListBean.class);
                return teacherListBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                teacherListener.setFail(e.getMessage());
            }

            @Override
            public void onResponse(TeacherListBean teacherListBean, int id) {
                if (teacherListBean.getCode() == Result.SUCCESS) {
                    teacherListener.setSuccess(teacherListBean.getData().getList());
                }else{
                    teacherListener.setFail(teacherListBean.getMessage());
                }
            }
        });
    }


    /**
     * Same credential request as TeacherAuthP.getOss; a non-success code is ignored as well as a
     * network error, so setToken is the only possible outcome.
     */
    public void getOss() {
        NetWorkUtils.getNetworkUtils().getOss(new Callback<OssBean>() {
            @Override
            public OssBean parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                OssBean addBean = new Gson().fromJson(string, OssBean.class);
                return addBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(OssBean response, int id) {
                if (response.getCode() == Result.SUCCESS) {
                    // Argument order matters: key id, key secret, security token, then expiration,
                    // matching the listener's keyId, keyStr, token and expire.
                    teacherListener.setToken(response.getData().getAccessKeyId(), response.getData().getAccessKeySecret(), response.getData().getSecurityToken(), response.getData().getExpiration());
                }

            }
        });
    }



    /**
     * Sends one picture URL as the authentication request; success is reported through addSuccess.
     */
    public void getAuthTeacher(String pic_url) {
        NetWorkUtils.getNetworkUtils().getAuthTeacher(pic_url, new Callback<AddBean>() {
            @Override
            public AddBean parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                AddBean addBean = new Gson().fromJson(string, AddBean.class);
                return addBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                teacherListener.setFail(e.getMessage());
            }

            @Override
            public void onResponse(AddBean response, int id) {
                // Any code other than success goes to setFail with the server's message.
                if(response.getCode() == Result.SUCCESS){
                    teacherListener.addSuccess();
                }else {
                    teacherListener.setFail(response.getMessage());
                }
            }
        });

    }


    /**
     * Inside the callbacks this parameter is shadowed by their own int id argument, so the
     * callbacks cannot refer to the record id.
     */
    public void getDelTeacher(String id) {
        NetWorkUtils.getNetworkUtils().getDelTeacher(id, new Callback<AddBean>() {
            @Override
            public AddBean parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                AddBean addBean = new Gson().fromJson(string, AddBean.class);
                return addBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                teacherListener.setFail(e.getMessage());
            }

            @Override
            public void onResponse(AddBean addBean, int id) {
                if (addBean.getCode() == Result.SUCCESS) {
                    teacherListener.delSuccess();
                }else{
                    teacherListener.setFail(addBean.getMessage());
                }
            }
        });
    }


    /**
     * setFail carries a server message or, on a transport failure, the exception message.
     */
    public interface TeacherListener {
        void setSuccess(List<TeacherListBean.DataBean.ListBean> list);

        void addSuccess();

        void delSuccess();

        void setToken(String keyId, String keyStr, String token, String expire);
        void setFail(String msg);
    }
}
