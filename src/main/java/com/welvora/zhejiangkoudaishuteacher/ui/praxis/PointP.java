/*
 * Fetches knowledge points for a session, grade and class, maps the body to a PointListBean with
 * Gson, and reports the list or a failure to a PointPListener. Success needs code equal to
 * Result.SUCCESS, and a null list then calls nothing.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import com.google.gson.Gson;
import com.midanix.futia.mylib.model.Result;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PointBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PointListBean;
import com.welvora.zhejiangkoudaishuteacher.utils.NetWorkUtils;
import com.mzhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PointP {
    private PointPListener listener;
    public PointP(PointPListener listener) {
        this.listener = listener;
    }

    public void getPoints(String session,String grade_id,String class_id) {
        NetWorkUtils.getNetworkUtils().getPoints(session, grade_id,class_id,new Callback<PointListBean>() {

            @Override
            public PointListBean parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                PointListBean listBean = new Gson().fromJson(result, PointListBean.class);
                return listBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network and parse errors pass an empty string, unlike server errors, which pass
                // response.message.
                listener.onFail("");
            }

            @Override
            public void onResponse(PointListBean response, int id) {
                if (response.code == Result.SUCCESS) {
                    // A success code with a null list reaches neither onPoints nor onFail.
                    if ( response.data.list!= null ) {
                        listener.onPoints(response.data.list);
                    }
                }else {
                    listener.onFail(response.message);
                }
            }
        });
    }


    public interface PointPListener{
        void onPoints(List<PointBean> points);
        void onFail(String msg);
    }
}
