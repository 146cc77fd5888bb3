/*
 * Networking for identity verification: each public method starts one request through
 * NetWorkUtils, parses the body with Gson into its bean, and reports to a single IdentityListener.
 * The requests fetch the region list, send an SMS code, fetch upload token credentials, submit
 * identity data and ask whether verification already exists. Except in getOss, non-success codes
 * and transport errors reach setFailed. The calls share no state beyond the listener and can be
 * made in any order.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.util.Log;

import com.google.gson.Gson;
import com.midanix.futia.mylib.model.Result;
import com.welvora.zhejiangkoudaishuteacher.bean.home.ProvinceBean;
import com.welvora.zhejiangkoudaishuteacher.bean.login.MsgNumBean;
import com.welvora.zhejiangkoudaishuteacher.bean.my.AddBean;
import com.welvora.zhejiangkoudaishuteacher.bean.my.AuthInfoBean;
import com.welvora.zhejiangkoudaishuteacher.bean.my.IdentityBean;
import com.welvora.zhejiangkoudaishuteacher.bean.my.OssBean;
import com.welvora.zhejiangkoudaishuteacher.utils.NetParamsUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.NetWorkUtils;
import com.mzhy.http.okhttp.callback.Callback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//提交身份信息和获取OSS token
public class IdentityP {
    /**
     * Receives the outcome of every request started here.
     */
    private IdentityP.IdentityListener identityListener;

    public IdentityP(IdentityP.IdentityListener identityListener) {
        this.identityListener = identityListener;
    }

    //获取省市地区列表
    public void getAddress() {
        NetWorkUtils.getNetworkUtils().getUserAddress(new Callback<ProvinceBean>() {
            @Override
            public ProvinceBean parseNetworkResponse(Response response, int id) throws Exception {
                String s = response.body().string();
                ProvinceBean pro = new Gson().fromJson(s, ProvinceBean.class);
                return pro;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Passes the exception message as it is.
                identityListener.setFailed(e.getMessage());
            }

            @Override
            public void onResponse(ProvinceBean response, int id) {
                // Exceptions thrown by the code check or by the listener are caught and printed.
                try {
                    // ProvinceBean is read through its public code and message fields, not through
                    // getters.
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


    //获取验证码短信
    public void getSmsLogin(String tel) {
        NetWorkUtils.getNetworkUtils().getSms(tel, new Callback<MsgNumBean>() {
            @Override
            public MsgNumBean parseNetworkResponse(Response response, int id) throws Exception {
                String s = response.body().string();
                MsgNumBean bean = new Gson().fromJson(s, MsgNumBean.class);
                // Logs the raw body, tagged with the request URL.
                Log.i("" + response.request().url(), s);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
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


    //获取OSS的token
    public void getOss() {
        // Reports only a success code: a transport error or another code leads to no listener
        // call.
        NetWorkUtils.getNetworkUtils().getOss(new Callback<OssBean>() {
            @Override
            public OssBean parseNetworkResponse(Response response, int id) throws Exception {
                String s = response.body().string();
                OssBean bean = new Gson().fromJson(s, OssBean.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(OssBean response, int id) {
                if (response.getCode() == Result.SUCCESS) {
                    // Passes four fields of the response data in setToken's parameter order:
                    // access key id, secret, security token and expiration.
                    identityListener.setToken(response.getData().getAccessKeyId(), response.getData().getAccessKeySecret(), response.getData().getSecurityToken(), response.getData().getExpiration());
                }
            }
        });
    }

    //提交身份信息
    public void getAuth(IdentityBean identityBean) {
        // NetParamsUtils turns the bean into the request's key/value parameters before the call.
        Map<String, String> map = NetParamsUtils.getIdentity(identityBean);
        NetWorkUtils.getNetworkUtils().getAuth(map, new Callback<AddBean>() {
            @Override
            public AddBean parseNetworkResponse(Response response, int id) throws Exception {
                String s = response.body().string();
                AddBean bean = new Gson().fromJson(s, AddBean.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                identityListener.setFailed(e.getMessage());
            }

            @Override
            public void onResponse(AddBean response, int id) {
                // A success code calls authSuccess; any other code passes the server message to
                // setFailed.
                if (response.getCode() == Result.SUCCESS) {
                    identityListener.authSuccess();
                } else {
                    identityListener.setFailed(response.getMessage());
                }
            }
        });
    }

    //是否已经认证
    public void getAuthInfo() {
        NetWorkUtils.getNetworkUtils().getAuthInfo(new Callback<AuthInfoBean>() {
            @Override
            public AuthInfoBean parseNetworkResponse(Response response, int id) throws Exception {
                String s = response.body().string();
                AuthInfoBean bean = new Gson().fromJson(s, AuthInfoBean.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                identityListener.setFailed(e.getMessage());
            }

            @Override
            public void onResponse(AuthInfoBean response, int id) {
                if (response.getCode() == Result.SUCCESS) {
                    // Only the data part of the response reaches the listener.
                    identityListener.authInfo(response.getData());
                } else {
                    identityListener.setFailed(response.getMessage());
                }
            }
        });
    }


    /**
     * One callback for each request's success, plus setFailed, which the other four requests share
     * for errors.
     */
    public interface IdentityListener {
        public void setToken(String accessKeyId, String accessKeySecret, String securityToken, String expiration);

        public void setSmsSuccess();

        public void setAddressSuccess(ProvinceBean pro);

        public void authSuccess();

        public void authInfo(AuthInfoBean.DataBean data);

        public void setFailed(String msg);
    }

}
