/*
 * Fetches the data for the home screen over the network and reports each result to a single
 * MainListener. Each request parses the raw body into a bean with Gson in the callback's parse
 * step, then maps the response code to exactly one listener method, or to none. Network errors go
 * to onFail with the exception message, or with "" when there is none.
 */
package com.welvora.zhejiangkoudaishuteacher.ui;

import com.google.gson.Gson;
import com.midanix.futia.mylib.model.Result;
import com.welvora.zhejiangkoudaishuteacher.bean.home.RecentBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeListBean;
import com.welvora.zhejiangkoudaishuteacher.utils.NetWorkUtils;
import com.mzhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MainP {
    public MainP(MainListener listener) {
        this.listener = listener;
    }

    public interface MainListener {

        void onPaperResultList(List<PracticeBean> bean);

        void onFail(String msg);

        void onRecentSuccess(List<RecentBean.DataBean.ListBean> recentBean);

        void toLogin(String message);

        void noTeacher();
    }

    /**
     * The only receiver of results, fixed when the object is constructed.
     */
    private MainListener listener;

    public void getRecent() {
        NetWorkUtils.getNetworkUtils().getRecent(new Callback<RecentBean>() {
            @Override
            public RecentBean parseNetworkResponse(Response response, int id) throws Exception {
                // The OkHttp body can be read as a string only once, so it is read a single time
                // and parsed.
                String string = response.body().string();
                Gson gson = new Gson();
                RecentBean bean = gson.fromJson(string, RecentBean.class);
                return bean;
            }

            // Network failures are reported to the listener through onFail.
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFail(e.getMessage() != null ? e.getMessage() : "");
            }

            @Override
            public void onResponse(RecentBean bean, int id) {
                // Only Result.SUCCESS delivers the list. Any other code reports onFail with an
                // empty message.
                if (bean.getCode() == Result.SUCCESS) {
                    listener.onRecentSuccess(bean.getData().getList());
                } else {
                    listener.onFail("");
                }
            }
        });
    }

    public void getPaperResultList(int page, int limit) {
        // Page and limit are passed through unchanged; MainActivity asks for page 1 with a limit
        // of 3.
        NetWorkUtils.getNetworkUtils().getPaperResultList(0L, 0L, page, limit, new Callback<PracticeListBean>() {
            @Override
            public PracticeListBean parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                Gson gson = new Gson();
                PracticeListBean bean = gson.fromJson(string, PracticeListBean.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFail(e.getMessage() != null ? e.getMessage() : "");
            }

            @Override
            public void onResponse(PracticeListBean bean, int id) {
                // SUCCESS with data delivers the list, while SUCCESS with null data calls nothing.
                // Code 20001 goes to noTeacher, 20002 goes to toLogin with the server message, and
                // any other code goes to onFail with "".
                if (bean.code == Result.SUCCESS) {
                    if (bean.data != null) {
                        listener.onPaperResultList(bean.data.list);
                    }

                } else if (bean.code == 20001) {
                    listener.noTeacher();
                } else if (bean.code == 20002) {
                    listener.toLogin(bean.message);
                } else {
                    listener.onFail("");
                }
            }
        });
    }
}
