/*
 * Sends paper requests through the NetWorkUtils singleton and reports the outcome to the
 * NewPracticeListener given to the constructor. Each method parses the reply body with Gson: a
 * success code with non-null data fires onConfirm, onSave or onSend, any other code fires onFail
 * with the server message, and request errors fire onFail with the exception message. A success
 * reply whose data is null fires no callback at all.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.fragment;

import com.google.gson.Gson;
import com.midanix.futia.mylib.model.Result;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeH5Bean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeH5SendBean;
import com.welvora.zhejiangkoudaishuteacher.utils.NetWorkUtils;
import com.mzhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class NewPracticeP {
    /**
     * Called from every callback without a null check; it is the only state, so the three methods
     * can be called in any order.
     */
    private NewPracticeListener listener;

    public NewPracticeP(NewPracticeListener listener) {
        this.listener = listener;
    }

    public void determine_paper(String arttitle) {
        // The title string goes to the request unchanged; on success the whole data object is
        // passed to onConfirm.
        NetWorkUtils.getNetworkUtils().determine_paper(arttitle, new Callback<PracticeH5Bean>() {
            @Override
            public PracticeH5Bean parseNetworkResponse(Response response, int id) throws Exception {
                String json = response.body().string();
                PracticeH5Bean practiceH5Bean = new Gson().fromJson(json, PracticeH5Bean.class);
                return practiceH5Bean;
            }

            // Network errors are passed to the caller through onFail.
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFail(e.getMessage());
            }

            @Override
            public void onResponse(PracticeH5Bean response, int id) {
                if (response.code == Result.SUCCESS) {
                    // When the code is success but data is null, neither onConfirm nor onFail
                    // runs, so the caller gets no answer.
                    if (response.data != null) {
                        listener.onConfirm(response.data);
                    }
                } else {
                    listener.onFail(response.message);
                }
            }
        });
    }

    public void save_paper(String paperId) {
        NetWorkUtils.getNetworkUtils().save_paper(paperId, new Callback<PracticeH5Bean>() {
            @Override
            public PracticeH5Bean parseNetworkResponse(Response response, int id) throws Exception {
                String json = response.body().string();
                PracticeH5Bean practiceH5Bean = new Gson().fromJson(json, PracticeH5Bean.class);
                return practiceH5Bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFail(e.getMessage());
            }

            @Override
            public void onResponse(PracticeH5Bean response, int id) {

                if (response.code == Result.SUCCESS) {
                    if (response.data != null) {
                        // Data is only checked for null and not passed on; onSave always receives
                        // an empty string.
                        listener.onSave("");
                    }
                } else {
                    listener.onFail(response.message);
                }

            }
        });
    }


    public void send_paper(String paperId) {
        // Issues the same save_paper request as the method above; only the bean the reply is
        // parsed into and the callback fired on success differ.
        NetWorkUtils.getNetworkUtils().save_paper(paperId, new Callback<PracticeH5SendBean>() {
            @Override
            public PracticeH5SendBean parseNetworkResponse(Response response, int id) throws Exception {
                String json=response.body().string();
                PracticeH5SendBean bean=new Gson().fromJson(json,PracticeH5SendBean.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFail(e.getMessage());
            }

            @Override
            public void onResponse(PracticeH5SendBean response, int id) {
                if (response.code == Result.SUCCESS) {
                    if (response.data != null) {
                        // Here the parsed data is handed on, unlike in save_paper.
                        listener.onSend(response.data);
                    }
                } else {
                    listener.onFail(response.message);
                }
            }
        });
    }

    /**
     * onFail carries the server message for any non-20000 code, or the error message when
     * the request fails or the reply does not parse.
     */
    public interface NewPracticeListener {
        void onConfirm(PracticeH5Bean.DataBean exercise_UUID);

        void onFail(String msg);

        void onSend(PracticeH5SendBean.DataBean dataBean);

        void onSave(String msg);
    }
}
