/*
 * Makes a single request: parseNetworkResponse maps the body with Gson, onError forwards the
 * exception message, and onResponse passes the whole bean on only when code is Result.SUCCESS and
 * data is non-null. Any other code sends response.message to onFail, and success with null data
 * calls nothing.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import com.google.gson.Gson;
import com.midanix.futia.mylib.model.Result;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeClassResultListBean;
import com.welvora.zhejiangkoudaishuteacher.utils.NetWorkUtils;
import com.mzhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Presenter that fetches a paper's result for one class, identified by id and group_id.
 */
public class PracticeClassResultP {

    private PracticeClassResultListener listener;
    public PracticeClassResultP(PracticeClassResultListener listener) {
        this.listener = listener;
    }

    /**
     * Inside the callbacks the id parameter hides this method's id, so the outer value is used
     * only to build the request.
     */
    public void getClassResultPaperInfo(int id,int group_id) {
        NetWorkUtils.getNetworkUtils().getClassResultPaperInfo(id, group_id,new Callback<PracticeClassResultListBean>() {
            @Override
            public PracticeClassResultListBean parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                PracticeClassResultListBean listBean = new Gson().fromJson(result, PracticeClassResultListBean.class);

                return listBean;
            }

            // Network errors pass the exception message to onFail.
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFail(e.getMessage());
            }

            @Override
            public void onResponse(PracticeClassResultListBean response, int id) {
                // Success with null data reaches neither onPaperClassResultList nor onFail.
                if (response.code == Result.SUCCESS) {
                    if (response.data!= null ) {
                        listener.onPaperClassResultList(response);
                    }
                }else {
                    listener.onFail(response.message);
                }
            }
        });
    }

    /**
     * Implemented by the screen that shows the result; the whole response bean is passed so it can
     * read data directly.
     */
    public interface PracticeClassResultListener{
        void onPaperClassResultList(PracticeClassResultListBean classList);
        void onFail(String msg);
    }
}
