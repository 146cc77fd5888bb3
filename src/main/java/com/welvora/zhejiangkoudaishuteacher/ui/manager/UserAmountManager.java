/*
 * Fetches the user's amount from the server and hands the parsed UserAmountBean to the
 * UserAmountListener held by the singleton. The response body is parsed with Gson, and its code
 * selects the callback. Code 20002 calls toLogin, Result.SUCCESS calls onSuccess, and any other
 * code calls setFailed with the server message. Network errors call setFailed with the exception
 * message. setUserAmountListener must run before the response to getUserAmount arrives.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.manager;

import com.google.gson.Gson;
import com.midanix.futia.mylib.model.Result;
import com.welvora.zhejiangkoudaishuteacher.bean.UserAmountBean;
import com.welvora.zhejiangkoudaishuteacher.ui.listener.UserAmountListener;
import com.welvora.zhejiangkoudaishuteacher.utils.NetWorkUtils;

import okhttp3.Call;
import okhttp3.Response;

public class UserAmountManager {
    private static UserAmountManager instance;

    public static synchronized UserAmountManager getInstance() {
        if (instance == null) {
            instance = new UserAmountManager();
        }
        return instance;
    }
    public void getUserAmount() {
        NetWorkUtils.getNetworkUtils().getUserAmount(new com.mzhy.http.okhttp.callback.Callback<UserAmountBean>() {
            @Override
            public UserAmountBean parseNetworkResponse(Response response, int id) throws Exception {
                String json = response.body().string();
                UserAmountBean bean = new Gson().fromJson(json,UserAmountBean.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                userAmountListener.setFailed(e.getMessage());
            }

            @Override
            public void onResponse(UserAmountBean bean, int id) {
                // 20002 is matched first, so that code is reported through toLogin and never
                // through setFailed.
                if (bean.code == 20002){
                    userAmountListener.toLogin();
                } else if (bean.code == Result.SUCCESS){
                    userAmountListener.onSuccess(bean);
                } else {
                    userAmountListener.setFailed(bean.message);
                }
            }
        });
    }

    /**
     * A single listener field, so the last one set receives every result, including results of
     * requests started earlier.
     */
    private UserAmountListener userAmountListener;

    public void setUserAmountListener(UserAmountListener userAmountListener) {
        this.userAmountListener = userAmountListener;
    }
}
