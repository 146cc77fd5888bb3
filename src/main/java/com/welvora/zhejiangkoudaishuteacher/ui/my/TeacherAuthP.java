/*
 * Presenter for teacher authentication requests. Each public method fires one asynchronous call
 * through the shared NetWorkUtils instance, parses the raw JSON body into a bean with Gson, and
 * reports the outcome to the TeacherListener given at construction. A reply counts as a success
 * when its code equals Result.SUCCESS, and each request maps success to its own listener method;
 * for most requests, any other code goes to setFail with the server message. The listener is the
 * only state, so the methods are independent and results arrive whenever each request completes.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import com.google.gson.Gson;
import com.midanix.futia.mylib.model.Result;
import com.welvora.zhejiangkoudaishuteacher.bean.my.AddBean;
import com.welvora.zhejiangkoudaishuteacher.bean.my.OssBean;
import com.welvora.zhejiangkoudaishuteacher.bean.my.TeacherAuthParams;
import com.welvora.zhejiangkoudaishuteacher.bean.my.TeacherAuthResultBean;
import com.welvora.zhejiangkoudaishuteacher.utils.NetParamsUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.NetWorkUtils;
import com.mzhy.http.okhttp.callback.Callback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class TeacherAuthP {

    private TeacherListener teacherListener;

    public TeacherAuthP(TeacherListener teacherListener) {
        this.teacherListener = teacherListener;
    }

    public void getList(){
        // Fetches the authentication info; on success only the reply's data object, not the whole
        // bean, is handed to setSuccess.
        NetWorkUtils.getNetworkUtils().authen_info(new Callback<TeacherAuthResultBean>() {
            @Override
            public TeacherAuthResultBean parseNetworkResponse(Response response, int id) throws Exception {
                // Reads the whole body into one string, because an OkHttp response body can be
                // read only once, and the bean is built from this copy.
                String string = response.body().string();
                TeacherAuthResultBean resutl = new Gson().fromJson(string, TeacherAuthResultBean.class);
                return resutl;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                teacherListener.setFail(e.getMessage());
            }

            @Override
            public void onResponse(TeacherAuthResultBean response, int id) {
                if(response.code == Result.SUCCESS){
                    teacherListener.setSuccess(response.data);
                }else {
                    teacherListener.setFail(response.message);
                }
            }
        });
    }


    /**
     * Requests upload credentials. On success, the four credential fields go to setToken in the
     * listener's order: key id, key secret, security token, expiration. A failed request or a
     * non-success code leads to no listener call at all.
     */
    public void getOss(){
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
                if(response.getCode() == Result.SUCCESS){
                    teacherListener.setToken(response.getData().getAccessKeyId(), response.getData().getAccessKeySecret(), response.getData().getSecurityToken(), response.getData().getExpiration());
                }

            }
        });
    }


    /**
     * Deletes the authentication record with the given id; success is reported through delSuccess,
     * which carries no data.
     */
    public void getDelTeacher(String authen_id){
        NetWorkUtils.getNetworkUtils().getDelTeacher(authen_id, new Callback<AddBean>() {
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
                if(response.getCode() == Result.SUCCESS){
                    teacherListener.delSuccess();
                }else {
                    teacherListener.setFail(response.getMessage());
                }
            }
        });
    }


    /**
     * Submits a teacher authentication built from the bean after it is converted to string
     * parameters; success triggers addSuccess, anything else setFail.
     */
    public void authen_teacher_add2(TeacherAuthParams bean){
        Map<String, String> params = NetParamsUtils.getTeacherAuthParams(bean);


        NetWorkUtils.getNetworkUtils().authen_teacher_add2(params, new Callback<AddBean>() {
            @Override
            public AddBean parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                AddBean addBean = new Gson().fromJson(string, AddBean.class);
                return addBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a transport failure the exception message is passed on, and getMessage may
                // return null.
                teacherListener.setFail(e.getMessage());
            }

            @Override
            public void onResponse(AddBean response, int id) {
                if(response.getCode() == Result.SUCCESS){
                    teacherListener.addSuccess();
                }else {
                    teacherListener.setFail(response.getMessage());
                }
            }
        });
    }


    /**
     * Callbacks run from the network callbacks above. setFail receives server messages, or the
     * exception message on network errors.
     */
    public interface TeacherListener{
        void setSuccess(TeacherAuthResultBean.DataBean dataBean);
        void addSuccess();
        void delSuccess();
        void setToken(String keyId, String keyStr, String token, String expire);
        void setFail(String msg);
    }

}
