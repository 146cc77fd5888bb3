/*
 * Singleton that deletes a course or a video by id through NetWorkUtils and reports to a single
 * DelListener. Both deletions share that listener and the same three outcomes: code 20002 calls
 * toLogin, Result.SUCCESS calls delSuccess, and anything else calls setFailed with the message.
 * The listener therefore cannot tell from the callback which kind of deletion finished.
 * setDelListener must run before either delete because the callbacks use the field directly.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.manager;

import com.google.gson.Gson;
import com.midanix.futia.mylib.model.Result;
import com.welvora.zhejiangkoudaishuteacher.bean.DelBean;
import com.welvora.zhejiangkoudaishuteacher.ui.listener.DelListener;
import com.welvora.zhejiangkoudaishuteacher.utils.NetWorkUtils;
import com.mzhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class DelManager {
    private static DelManager instance;

    /**
     * Replaced by each setDelListener call; a reply to an earlier request goes to whichever
     * listener is current when it arrives.
     */
    private DelListener delListener;

    public static synchronized DelManager getInstance() {
        if (instance == null) instance = new DelManager();
        return instance;
    }
    public  void setDelListener(DelListener delListener){
        this.delListener=delListener;
    }
    public  void delCourse(String course_id){
        NetWorkUtils.getNetworkUtils().delCourse(course_id, new Callback<DelBean>() {
            @Override
            public DelBean parseNetworkResponse(Response response, int id) throws Exception {
                String json = response.body().string();
                DelBean courseDelBean = new Gson().fromJson(json, DelBean.class);
                return courseDelBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure passes the exception's message, which can be null.
                delListener.setFailed(e.getMessage());
            }

            @Override
            public void onResponse(DelBean response, int id) {
                // Checked before success, so code 20002 is handled only by toLogin.
                if (response.code==20002) {
                    delListener.toLogin();
                } else if (response.code == Result.SUCCESS) {
                    delListener.delSuccess();
                } else {
                    delListener.setFailed(response.message);
                }
            }
        });
    }
    /**
     * Same flow as delCourse against the video endpoint, ending in the same delSuccess callback.
     */
    public  void delVideo(String video_id){
        NetWorkUtils.getNetworkUtils().delVideo(video_id, new Callback<DelBean>() {
            @Override
            public DelBean parseNetworkResponse(Response response, int id) throws Exception {
                String json = response.body().string();
                DelBean delBean = new Gson().fromJson(json, DelBean.class);
                return delBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                delListener.setFailed(e.getMessage());
            }

            @Override
            public void onResponse(DelBean response, int id) {
                if (response.code==20002) {
                    delListener.toLogin();
                } else if (response.code == Result.SUCCESS) {
                    delListener.delSuccess();
                } else {
                    delListener.setFailed(response.message);
                }
            }
        });
    }
}
