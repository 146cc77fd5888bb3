/*
 * Fetches a paper's result list by id through NetWorkUtils and reports the outcome to a
 * PracticeResultListener. The response body is parsed into PracticeResultListBean with Gson in
 * parseNetworkResponse. onResponse then passes the bean to onPaperResultList or its message to
 * onFail. Network and parse errors go to onFail with the exception's message.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import com.google.gson.Gson;
import com.midanix.futia.mylib.model.Result;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeResultListBean;
import com.welvora.zhejiangkoudaishuteacher.utils.NetWorkUtils;
import com.mzhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class PracticeResultP {
    /**
     * Set once in the constructor; every outcome of getPaperResultList is delivered to it.
     */
    private PracticeResultListener listener;

    public PracticeResultP(PracticeResultListener listener) {
        this.listener = listener;
    }

    public void getPaperResultList(int id) {
        NetWorkUtils.getNetworkUtils().getResultPaperInfo
                (id, new Callback<PracticeResultListBean>() {
                    @Override
                    public PracticeResultListBean parseNetworkResponse(Response response, int id) throws Exception {
                        String body = response.body().string();
                        PracticeResultListBean practiceResultListBean = new Gson()
                                .fromJson(body, PracticeResultListBean.class);
                        return practiceResultListBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(PracticeResultListBean PracticeResultListBean, int id) {
                        // Only code 20000 counts as success. A success with null data is reported
                        // through onFail, so the caller's loading dialog is still closed.
                        if (PracticeResultListBean.code == Result.SUCCESS) {
                            if (PracticeResultListBean.data != null) {
                                listener.onPaperResultList
                                        (PracticeResultListBean);
                            } else {
                                listener.onFail(PracticeResultListBean.message);
                            }
                        } else {
                            listener.onFail(PracticeResultListBean.message);
                        }
                    }
                });
    }

    /**
     * Implemented by the screen that shows the results. onFail is also used for server-side
     * failures, so it must close any loading state.
     */
    public interface PracticeResultListener {
        void onFail(String msg);

        void onPaperResultList(PracticeResultListBean PracticeResultListBean);

    }
}
