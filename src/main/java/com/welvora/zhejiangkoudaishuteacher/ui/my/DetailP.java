/*
 * Loads one page of detail records of a given type and reports them to the DetailListener passed
 * to the constructor. The page number is sent as a string, and the response is parsed with Gson
 * into a DetailBean. onFinish is called for both a network error and any parsed response. After
 * it, onSuccess receives the list when the code is Result.SUCCESS, and onFail is called for any
 * other code. A network error triggers only onFinish.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import com.google.gson.Gson;
import com.midanix.futia.mylib.model.Result;
import com.welvora.zhejiangkoudaishuteacher.bean.my.DetailBean;
import com.welvora.zhejiangkoudaishuteacher.utils.NetWorkUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DetailP {

    private DetailListener detailListener;

    public DetailP(DetailListener detailListener) {
        this.detailListener = detailListener;
    }

    public void getDetail(String type,int page) {
        NetWorkUtils.getNetworkUtils().getDetail(type, String.valueOf(page),new com.mzhy.http.okhttp.callback.Callback<DetailBean>() {
            @Override
            public DetailBean parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                DetailBean detailBean = new Gson().fromJson(string,DetailBean.class);
                return detailBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors produce no onFail, only onFinish.
                detailListener.onFinish();
            }

            @Override
            public void onResponse(DetailBean detailBean, int id) {
                // onFinish comes before the outcome callback, so for each response the listener
                // sees onFinish followed by exactly one of onSuccess or onFail.
                detailListener.onFinish();

                if (detailBean.getCode() == Result.SUCCESS) {
                    // Only the data object's list is passed on; other fields of
                    // DetailBean.DataBean are not forwarded.
                    List<DetailBean.DataBean.ListBean> data = detailBean.getData().getList();

                    detailListener.onSuccess(data);
                }else {
                    detailListener.onFail();
                }
            }
        });
    }

    public interface DetailListener {
        void onFinish();
        void onSuccess(List<DetailBean.DataBean.ListBean> data);
        void onFail();
    }
}
