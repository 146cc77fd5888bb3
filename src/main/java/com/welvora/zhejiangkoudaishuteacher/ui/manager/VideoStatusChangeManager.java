/*
 * Sends a video status change and reports the result to the VideoStatusListener held by the
 * singleton. The three string arguments go unchanged to NetWorkUtils.changeVideoStatus, and the
 * response is parsed into a VideoStatusBean. Its code selects toLogin for 20002, changeSuccess for
 * Result.SUCCESS, and setFailed with the server message for any other code. Network errors also go
 * to setFailed, carrying the exception message. The listener must be set before the response
 * arrives.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.manager;

import com.google.gson.Gson;
import com.midanix.futia.mylib.model.Result;
import com.welvora.zhejiangkoudaishuteacher.bean.VideoStatusBean;
import com.welvora.zhejiangkoudaishuteacher.ui.listener.VideoStatusListener;
import com.welvora.zhejiangkoudaishuteacher.utils.NetWorkUtils;

import okhttp3.Call;
import okhttp3.Response;

public class VideoStatusChangeManager {
    private static VideoStatusChangeManager instance;

    public static synchronized VideoStatusChangeManager getInstance() {
        if (instance == null) {
            instance = new VideoStatusChangeManager();
        }
        return instance;
    }

    /**
     * delete, video_id and status are forwarded as given with no checks here, so their format is
     * whatever the endpoint accepts.
     */
    public void changeVideoStatus(String delete,String video_id,String status){
        NetWorkUtils.getNetworkUtils().changeVideoStatus(delete, video_id, status,new com.mzhy.http.okhttp.callback.Callback<VideoStatusBean>() {
            @Override
            public VideoStatusBean parseNetworkResponse(Response response, int id) throws Exception {
                String json = response.body().string();
                VideoStatusBean bean = new Gson().fromJson(json,VideoStatusBean.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                videoStatusListener.setFailed(e.getMessage());
            }

            @Override
            public void onResponse(VideoStatusBean bean, int id) {
                if (bean.code == 20002){
                    videoStatusListener.toLogin();
                } else if (bean.code == Result.SUCCESS){
                    videoStatusListener.changeSuccess(bean);
                } else {
                    videoStatusListener.setFailed(bean.message);
                }
            }
        });
    }

    /**
     * Shared by every changeVideoStatus call, so setting a new listener also redirects responses
     * that are still pending.
     */
    private VideoStatusListener videoStatusListener;

    public void setVideoStatusListener(VideoStatusListener videoStatusListener) {
        this.videoStatusListener = videoStatusListener;
    }

}
