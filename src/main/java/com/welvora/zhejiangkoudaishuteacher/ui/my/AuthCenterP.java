/*
 * Asks the server for the user's authentication status and passes the result to the AuthListener
 * given at construction. The response body is parsed with Gson into an AuthStatusBean. A
 * Result.SUCCESS code delivers the bean's data object to onSuccess, and any other code delivers
 * the server message to onFail. Unlike the manager classes, no code is routed to a separate login
 * callback.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import com.google.gson.Gson;
import com.midanix.futia.mylib.model.Result;
import com.welvora.zhejiangkoudaishuteacher.bean.my.AuthStatusBean;
import com.welvora.zhejiangkoudaishuteacher.utils.NetWorkUtils;

import okhttp3.Call;
import okhttp3.Response;

public class AuthCenterP {

    private AuthListener authListener;

    public AuthCenterP(AuthListener authListener) {
        this.authListener = authListener;
    }

    /**
     * Each call issues a fresh request, so a screen can call it on every resume to refresh the
     * status.
     */
    public void getAuthStasus() {
        NetWorkUtils.getNetworkUtils().getAuthStatus(new com.mzhy.http.okhttp.callback.Callback<AuthStatusBean>() {
            @Override
            public AuthStatusBean parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();

                AuthStatusBean authStatusBean = new Gson().fromJson(string,AuthStatusBean.class);
                return authStatusBean;
            }

            // Network errors go to onFail with the exception message.
            @Override
            public void onError(Call call, Exception e, int id) {
                authListener.onFail(e.getMessage());
            }

            @Override
            public void onResponse(AuthStatusBean authStatusBean, int id) {

                // Any code other than success, 20002 included, ends up at onFail.
                if (authStatusBean.getCode() ==Result.SUCCESS) {
                    authListener.onSuccess(authStatusBean.getData());
                }else {
                    authListener.onFail(authStatusBean.getMessage());
                }
            }
        });
    }

    public interface AuthListener {
        void onSuccess(AuthStatusBean.DataBean data);
        void onFail(String message);
    }
}
