/*
 * Requests video play authorization through the shared network helper and reports the outcome to a
 * VideoListener given at construction. The callback parses the raw body into an AuthBean with Gson
 * and logs it against the request URL. It then routes on the bean's code: 20002 goes to toLogin,
 * Result.SUCCESS goes to onSuccess, and any other code or a transport error goes to onStatusError.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.video.present;

import android.util.Log;

import com.google.gson.Gson;
import com.midanix.futia.mylib.model.Result;
import com.welvora.zhejiangkoudaishuteacher.bean.AuthBean;
import com.welvora.zhejiangkoudaishuteacher.utils.NetWorkUtils;
import com.mzhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 *
 * 获取播放授权p
 */
public class GetVideoP {
    /**
     * Set once in the constructor and used without a null check, so a listener must be passed or
     * every callback throws.
     */
    private VideoListener videoListener;
    public GetVideoP(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void getAuth(){
        NetWorkUtils.getNetworkUtils().getAuths(
                new Callback<AuthBean>() {
                    @Override
                    public AuthBean parseNetworkResponse(Response response, int i) throws Exception {
                        String result = response.body().string();
                        AuthBean authBean = new Gson().fromJson(result, AuthBean.class);
                        Log.i(response.request().url()+"", result);
                        return  authBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        videoListener.onStatusError();
                    }

                    @Override
                    public void onResponse(AuthBean response, int i) {
                        //此处判断业务逻辑
                        if (response.getCode() == 20002) {
                            videoListener.toLogin();
                        } else if (response.getCode() == Result.SUCCESS) {
                            videoListener.onSuccess(response);
                        } else {
                            videoListener.onStatusError();
                        }
                    }
                }
        );
    }

    public static interface VideoListener {
        public void toLogin();//需要登录

        public void onSuccess(Object teacherVideoBean);

        public void onStatusError();//其他错误状态
    }
}
