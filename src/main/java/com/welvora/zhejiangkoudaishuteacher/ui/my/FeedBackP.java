/*
 * Sends the user's feedback text and contact through NetWorkUtils and reports the result to a
 * FeedBackListener. The response body is parsed with Gson into a FeedBean and logged under the
 * request URL. Transport errors and non-success codes go to setFailed, and a success code goes to
 * setFeedSuccess.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.util.Log;

import com.google.gson.Gson;
import com.midanix.futia.mylib.model.Result;
import com.welvora.zhejiangkoudaishuteacher.bean.my.FeedBean;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;
import com.welvora.zhejiangkoudaishuteacher.utils.NetWorkUtils;
import com.mzhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class FeedBackP extends PresenterBase {
    /**
     * Given at construction; it receives the outcome of every feed call.
     */
    private FeedBackListener feedListener;

    public FeedBackP(BaseUI activity, FeedBackListener listener) {
        setActivity(activity);
        this.feedListener = listener;
    }
    //反馈建议
    public void feed(String content, String contact) {
        NetWorkUtils.getNetworkUtils().getFeed(content, contact, new Callback<FeedBean>() {
            @Override
            public FeedBean parseNetworkResponse(Response response, int id) throws Exception {
                String s = response.body().string();
                FeedBean bean = new Gson().fromJson(s, FeedBean.class);
                Log.i("" + response.request().url(), s);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Uses the exception's toString when it has no message, so the listener gets the
                // message text if there is one and a description of the exception otherwise.
                feedListener.setFailed(e.getMessage() != null ? e.getMessage() : e.toString());
            }

            @Override
            public void onResponse(FeedBean response, int id) {
                // Any exception thrown by the code check or by the listener is caught and printed,
                // so it does not leave this callback.
                try {
                    if (response.getCode() != Result.SUCCESS) {
                        feedListener.setFailed(response.getMessage());
                    } else {
                        feedListener.setFeedSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Implemented by the feedback screen: one callback for success, one for a failure message.
     */
    public interface FeedBackListener {
        //反馈建议
        public void setFeedSuccess();

        public void setFailed(String msg);
    }
}
