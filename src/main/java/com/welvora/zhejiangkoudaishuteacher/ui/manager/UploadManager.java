/*
 * Sends video uploads and edits through NetWorkUtils and reports the outcome to one registered
 * UploadVideoListener. Both requests parse the raw response body into a bean with Gson and route
 * it by its code field. Code 20002 goes to toLogin, Result.SUCCESS goes to uploadSuccess, and any
 * other code goes to uploadFailed with the server message. Transport errors also go to
 * uploadFailed. The listener is shared state on the singleton, so setUploadVideoListener must be
 * called before a response arrives, and the caller that set it last receives the results of both
 * uploadVideo and editVideo.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.manager;

import com.google.gson.Gson;
import com.midanix.futia.mylib.model.Result;
import com.welvora.zhejiangkoudaishuteacher.bean.EditVideoBean;
import com.welvora.zhejiangkoudaishuteacher.bean.UploadVideoBean;
import com.welvora.zhejiangkoudaishuteacher.ui.video.present.VideoUploadObject;
import com.welvora.zhejiangkoudaishuteacher.utils.NetWorkUtils;

import okhttp3.Call;
import okhttp3.Response;

public class UploadManager {
    private static UploadManager instance;

    /**
     * Synchronized so that two threads calling this for the first time cannot each create their
     * own instance.
     */
    public static synchronized UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }
    public void uploadVideo(VideoUploadObject object) {
        NetWorkUtils.getNetworkUtils().uploadVideo(object,new com.mzhy.http.okhttp.callback.Callback<UploadVideoBean>() {
            @Override
            public UploadVideoBean parseNetworkResponse(Response response, int id) throws Exception {
                // OkHttp's body().string() consumes the body, so the response is read exactly once
                // here and handed to Gson.
                String json = response.body().string();
                UploadVideoBean bean = new Gson().fromJson(json,UploadVideoBean.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure and a server-side failure both reach uploadFailed, so the
                // listener can tell them apart only by the message text.
                uploadVideoListener.uploadFailed(e.getMessage());
            }

            @Override
            public void onResponse(UploadVideoBean bean, int id) {
                // Code 20002 is tested before success, so it is reported as a login prompt rather
                // than as an ordinary failure.
                if (bean.code == 20002){
                    uploadVideoListener.toLogin();
                } else if (bean.code == Result.SUCCESS){
                    uploadVideoListener.uploadSuccess(bean);
                } else {
                    uploadVideoListener.uploadFailed(bean.message);
                }
            }
        });
    }

    /**
     * Follows the same flow as uploadVideo but calls the edit endpoint and parses an
     * EditVideoBean. Success is still reported through uploadSuccess, which takes Object so that
     * either bean type fits.
     */
    public void editVideo(VideoUploadObject object) {
        NetWorkUtils.getNetworkUtils().editVideo(object,new com.mzhy.http.okhttp.callback.Callback<EditVideoBean>() {
            @Override
            public EditVideoBean parseNetworkResponse(Response response, int id) throws Exception {
                String json = response.body().string();
                EditVideoBean bean = new Gson().fromJson(json,EditVideoBean.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                uploadVideoListener.uploadFailed(e.getMessage());
            }

            @Override
            public void onResponse(EditVideoBean bean, int id) {
                if (bean.code == 20002){
                    uploadVideoListener.toLogin();
                } else if (bean.code == Result.SUCCESS){
                    uploadVideoListener.uploadSuccess(bean);
                } else {
                    uploadVideoListener.uploadFailed(bean.message);
                }
            }
        });
    }

    /**
     * One listener serves both upload and edit requests, so replacing it also redirects the
     * callbacks of requests still in flight.
     */
    private UploadVideoListener uploadVideoListener;

    public void setUploadVideoListener(UploadVideoListener uploadVideoListener) {
        this.uploadVideoListener = uploadVideoListener;
    }

    public interface UploadVideoListener {
        /**
         * Receives an UploadVideoBean from uploadVideo or an EditVideoBean from editVideo, so
         * implementations must check or cast the type.
         */
        void uploadSuccess(Object bean);
        void uploadFailed(String message);
        void toLogin();
    }
}
