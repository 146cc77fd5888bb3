/*
 * Requests a region list, an SMS code, upload credentials, an identity submission and two kinds of
 * verification info through the NetWorkUtils singleton, and reports each outcome to the one
 * IdentityListener given to the constructor. Every method follows the same path:
 * parseNetworkResponse reads the reply body as a string and Gson maps it onto a bean. onResponse
 * then compares the bean's code with Result.SUCCESS and calls either a request-specific success
 * method or setFailed with the server message, while onError passes the exception text to
 * setFailed. The listener is the only state, and this code needs no particular call order.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.fragment;

import android.util.Log;

import com.google.gson.Gson;
import com.midanix.futia.mylib.model.Result;
import com.welvora.zhejiangkoudaishuteacher.bean.home.ProvinceBean;
import com.welvora.zhejiangkoudaishuteacher.bean.login.MsgNumBean;
import com.welvora.zhejiangkoudaishuteacher.bean.my.AddBean;
import com.welvora.zhejiangkoudaishuteacher.bean.my.AuthInfoBean;
import com.welvora.zhejiangkoudaishuteacher.bean.my.IdentityBean;
import com.welvora.zhejiangkoudaishuteacher.bean.my.OssBean;
import com.welvora.zhejiangkoudaishuteacher.bean.my.TeacherAuthResultBean;
import com.welvora.zhejiangkoudaishuteacher.utils.NetParamsUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.NetWorkUtils;
import com.mzhy.http.okhttp.callback.Callback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class IdentityFragmentP {

    /**
     * Set once by the constructor and called from every callback without a null check, so a null
     * listener fails with a NullPointerException on the first reply or error.
     */
    private IdentityListener identityListener;

    public IdentityFragmentP(IdentityListener identityListener) {
        this.identityListener = identityListener;
    }

    /**
     * 获取省市县列表
     */
    public void getAddress() {
        // Requests the region list; the parsed ProvinceBean is handed whole to setAddressSuccess,
        // and its code and message are read as fields rather than through getters.
        NetWorkUtils.getNetworkUtils().getUserAddress(new Callback<ProvinceBean>() {
            @Override
            public ProvinceBean parseNetworkResponse(Response response, int id) throws Exception {
                // OkHttp lets a response body be read only once, so it is turned into a string
                // here and Gson maps that string onto the bean; the same pattern repeats in every
                // method below.
                String json = response.body().string();
                ProvinceBean provinceBean = new Gson().fromJson(json, ProvinceBean.class);
                return provinceBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                identityListener.setFailed(e.getMessage());
            }

            @Override
            public void onResponse(ProvinceBean response, int id) {
                // Unlike the other methods, any exception here, such as one thrown by the listener
                // or by a null bean when Gson got an empty body, is printed and swallowed, so the
                // caller hears nothing.
                try {
                    if (response.code != Result.SUCCESS) {
                        identityListener.setFailed(response.message);
                    } else {
                        identityListener.setAddressSuccess(response);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 获取验证码
     */
    public void getSmsLogin(String phone) {
        // The phone string is passed to the request unchanged; no format or emptiness check
        // happens here, so the server's code and message decide the outcome.
        NetWorkUtils.getNetworkUtils().getSms(phone, new Callback<MsgNumBean>() {
            @Override
            public MsgNumBean parseNetworkResponse(Response response, int id) throws Exception {
                String json = response.body().string();
                MsgNumBean msgNumBean = new Gson().fromJson(json, MsgNumBean.class);
                // Logs the raw reply with the request URL as the tag before the bean is returned,
                // so every code the server sends shows up in the log.
                Log.i(response.request().url() + "", json);
                return msgNumBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // getMessage can be null for some exceptions, so setFailed may receive null here
                // and in the other methods that use it.
                identityListener.setFailed(e.getMessage());
            }

            @Override
            public void onResponse(MsgNumBean response, int id) {
                if (response.getCode() != Result.SUCCESS) {
                    identityListener.setFailed(response.getMessage());
                } else {
                    identityListener.setSmsSuccess();
                }

            }
        });
    }

    /**
     * 获取oss交互参数
     */
    public void getOss() {
        // Only a 20000 reply reaches setToken; other codes and network errors go to setFailed, so
        // the caller gets a failure message instead of a token.
        NetWorkUtils.getNetworkUtils().getOss(new Callback<OssBean>() {
            @Override
            public OssBean parseNetworkResponse(Response response, int id) throws Exception {
                String json = response.body().string();
                OssBean ossBean = new Gson().fromJson(json, OssBean.class);
                return ossBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // toString prefixes the exception class name, so failure text from this method
                // differs in form from that of getAddress and getSmsLogin.
                identityListener.setFailed(e.toString());
            }

            @Override
            public void onResponse(OssBean response, int id) {
                if (response.getCode() == Result.SUCCESS) {
                    // The four fields of the reply's data are passed positionally in the order the
                    // interface declares: key id, key secret, security token, expiration.
                    identityListener.setToken(response.getData().getAccessKeyId(), response.getData().getAccessKeySecret(), response.getData().getSecurityToken(), response.getData().getExpiration());
                } else {
                    identityListener.setFailed(response.getMessage());
                }
            }
        });
    }

    /**
     * 提交认证
     */
    public void getAuth(IdentityBean mBean) {
        // The form map is built before the request starts, so an exception thrown while converting
        // the bean reaches the caller of getAuth directly instead of setFailed.
        Map<String, String> map = NetParamsUtils.getIdentity(mBean);
        NetWorkUtils.getNetworkUtils().getAuth(map, new Callback<AddBean>() {
            @Override
            public AddBean parseNetworkResponse(Response response, int id) throws Exception {
                String json = response.body().string();
                AddBean addBean = new Gson().fromJson(json, AddBean.class);
                return addBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                identityListener.setFailed(e.toString());
            }

            @Override
            public void onResponse(AddBean response, int id) {
                if (response.getCode() == Result.SUCCESS) {
                    // authSuccess carries no data, so anything in the reply beyond its code is
                    // ignored.
                    identityListener.authSuccess();
                } else {
                    identityListener.setFailed(response.getMessage());
                }
            }
        });
    }

    /**
     * 获取认证信息
     */
    public void getAuthInfo() {
        NetWorkUtils.getNetworkUtils().getAuthInfo(new Callback<AuthInfoBean>() {
            @Override
            public AuthInfoBean parseNetworkResponse(Response response, int id) throws Exception {
                String json = response.body().string();
                AuthInfoBean authInfoBean = new Gson().fromJson(json, AuthInfoBean.class);
                return authInfoBean;
            }

            // Network errors and replies with a non-20000 code both reach setFailed.
            @Override
            public void onError(Call call, Exception e, int id) {
                identityListener.setFailed(e.toString());
            }

            @Override
            public void onResponse(AuthInfoBean response, int id) {
                if (response.getCode() == Result.SUCCESS) {
                    identityListener.authInfo(response.getData());
                } else {
                    identityListener.setFailed(response.getMessage());
                }
            }
        });
    }

    /**
     * Fetches a TeacherAuthResultBean and, on success, passes its data field to setSucess, reading
     * code, message and data directly as fields.
     */
    public void authen_info(){
        NetWorkUtils.getNetworkUtils().authen_info(new Callback<TeacherAuthResultBean>() {
            @Override
            public TeacherAuthResultBean parseNetworkResponse(Response response, int id) throws Exception {
                String json=response.body().string();
                TeacherAuthResultBean bean=new Gson().fromJson(json,TeacherAuthResultBean.class);

                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                identityListener.setFailed(e.toString());
            }

            @Override
            public void onResponse(TeacherAuthResultBean response, int id) {
                if (response.code==Result.SUCCESS){
                    identityListener.setSucess(response.data);
                }else {
                    identityListener.setFailed(response.message);
                }
            }
        });
    }

    /**
     * setFailed is shared by every request in this class, so an implementation cannot tell from
     * the call alone which request failed.
     */
    public interface IdentityListener {
        void setAddressSuccess(ProvinceBean mBean);

        void setSmsSuccess();

        void setToken(String accessKeyId, String accessKeySecret, String securityToken, String expiration);

        void authSuccess();

        void authInfo(AuthInfoBean.DataBean mBean);

        void setFailed(String msg);

        void setSucess(TeacherAuthResultBean.DataBean data);
    }

}
