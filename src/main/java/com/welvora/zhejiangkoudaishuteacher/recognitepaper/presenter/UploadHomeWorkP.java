/*
 * Wraps two network calls whose results go back through the callback interfaces given to the
 * constructor. getOss fetches temporary storage credentials and passes their four fields to
 * UploadHomeListener.setToken. upload_paper_result Base64-encodes a string, posts it, and then
 * calls OnSuccess.successs or OnSuccess.fail. Both calls pass the given BaseUI to RxHelper's
 * progress-bar transformer before subscribing, and the class holds no state beyond the two
 * listeners.
 */
package com.welvora.zhejiangkoudaishuteacher.recognitepaper.presenter;

import android.util.Base64;

import com.midanix.futia.mylib.model.Result;
import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.my.OssBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;

public class UploadHomeWorkP {

    public static final String TAG = "UploadHomeWorkP";
    private UploadHomeListener listener;
    private OnSuccess successListener;

    public UploadHomeWorkP(UploadHomeListener listener, OnSuccess successListener) {
        this.listener = listener;
        this.successListener = successListener;
    }

    //获取临时密钥
    public void getOss(final BaseUI activity) {
        RetrofitHelper.getApiService().getOss()
                .compose(RxHelper.<OssBean>applyProgressBar(activity, false))
                .subscribe(new RxDefaultObserver<OssBean>() {
                    @Override
                    public void onSuccess(OssBean bean) {
                        // Only the success path reaches the listener; a failed request is left to
                        // RxDefaultObserver's default handling, and setToken is not called.
                        listener.setToken(bean.getData().getAccessKeyId(), bean.getData().getAccessKeySecret()
                                , bean.getData().getSecurityToken(), bean.getData().getExpiration());
                    }
                });
    }

    public void upload_paper_result(final BaseUI activity, String paper_images) {
        // The string's bytes use the platform default charset, which is UTF-8 on Android;
        // Base64.DEFAULT also inserts line breaks into long output.
        String bs64value = Base64.encodeToString(paper_images.getBytes(), Base64.DEFAULT);
        RetrofitHelper.getApiService().uploadPaperResult(bs64value)
                .compose(RxHelper.<Result>applyProgressBar(activity, false))
                .subscribe(new RxDefaultObserver<Result>() {
                    @Override
                    public void onSuccess(Result bean) {
                        successListener.successs();
                    }

                    @Override
                    public void onFail(Result response) {
                        // The base observer's failure handling runs first, and then the response
                        // message is passed on to fail.
                        super.onFail(response);
                        successListener.fail(response.getMsg());
                    }
                });
    }

    public interface UploadHomeListener {
        void setToken(String AccessKeyId, String AccessKeySecret, String SecurityToken, String Expiration);
    }

    public interface OnSuccess {
        void successs();

        void fail(String msg);
    }
}
