/*
 * Backs the class step of sending a paper: getMyClass lists classes for a paper and sendPaper
 * sends a paper to a class. Each maps its response body with Gson and reports to the one
 * PracticeClassListener given to the constructor. Unlike the list presenters, it passes whole
 * response beans on, and only when code is Result.SUCCESS and data is non-null. A successful
 * response with null data calls no listener method, so the caller hears nothing.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import com.google.gson.Gson;
import com.midanix.futia.mylib.model.Result;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassSendBean;
import com.welvora.zhejiangkoudaishuteacher.utils.NetWorkUtils;
import com.mzhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class PracticeClassP {

    private PracticeClassListener listener;
    public PracticeClassP(PracticeClassListener listener) {
        this.listener = listener;
    }
    
    /**
     * Takes paper_id as an int, while sendPaper takes both ids as strings.
     */
    public void getMyClass(int paper_id) {
        NetWorkUtils.getNetworkUtils().getMyClass(paper_id,new Callback<ClassListBean>() {
            @Override
            public ClassListBean parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                ClassListBean listBean = new Gson().fromJson(result, ClassListBean.class);

                return listBean;
            }

            // Network and parse errors go to onFail with the exception message.
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFail(e.getMessage());
            }

            @Override
            public void onResponse(ClassListBean response, int id) {
                if (response.code == Result.SUCCESS) {
                    // Hands over the whole ClassListBean so the listener reads data itself; null
                    // data means no callback.
                    if (response.data!= null ) {
                        listener.onClassList(response);
                    }
                }else {
                    listener.onFail(response.message);
                }
            }
        });
    }


    /**
     * Result arrives at onSended, or at onFail with the server message or the exception message.
     */
    public void sendPaper(String paper_id,String class_id) {
        NetWorkUtils.getNetworkUtils().sendPaper(paper_id, class_id,new Callback<ClassSendBean>() {
            @Override
            public ClassSendBean parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                ClassSendBean listBean = new Gson().fromJson(result, ClassSendBean.class);

                return listBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFail(e.getMessage());
            }

            @Override
            public void onResponse(ClassSendBean response, int id) {
                // As in getMyClass, success with null data stays silent.
                if (response.code == Result.SUCCESS) {
                    if (response.data!= null ) {
                        listener.onSended(response);
                    }
                }else {
                    listener.onFail(response.message);
                }
            }
        });
    }

    /**
     * One listener serves both requests, so an onFail call may come from either.
     */
    public interface PracticeClassListener{
        void onClassList(ClassListBean classList);
        void onSended(ClassSendBean sendBean);
        void onFail(String msg);
    }
}
