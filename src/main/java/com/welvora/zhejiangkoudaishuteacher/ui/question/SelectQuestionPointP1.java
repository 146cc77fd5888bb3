/*
 * Fetches chapter trees and point trees over the network and reports the results to a Listener.
 * Each request turns the response body into a bean with Gson, then calls onChapters or onSucess
 * when err_code is 0 and onFail with the server message otherwise. A network error also goes to
 * onFail: the chapter request passes an empty string and the point request passes the exception
 * text.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.question;

import com.google.gson.Gson;
import com.welvora.zhejiangkoudaishuteacher.bean.question.QuestionChapterTreeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.QuestionPointTreeBean;
import com.welvora.zhejiangkoudaishuteacher.utils.NetWorkUtils;
import com.mzhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class SelectQuestionPointP1 {

    private Listener listener;

    public SelectQuestionPointP1(Listener listener) {
        this.listener = listener;
    }

    /**
     * If the reply has err_code 0 but a null data field, no listener method is called at all.
     */
    public void selectallchapters(int stage_class_id, int book_id, int is_work) {

        NetWorkUtils.getNetworkUtils().selectallchapters(stage_class_id, book_id, is_work, new Callback<QuestionChapterTreeBean>() {
            @Override
            public QuestionChapterTreeBean parseNetworkResponse(Response response, int id) throws Exception {
                String beanStr = response.body().string();
                QuestionChapterTreeBean bean = new Gson().fromJson(beanStr,
                        QuestionChapterTreeBean.class);
                return bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // An empty message is sent here, not the exception text, unlike the point request
                // below.
                listener.onFail("");

            }

            @Override
            public void onResponse(QuestionChapterTreeBean bean, int id) {
                if (bean.err_code == 0) {
                    if (bean.data != null) {
                        listener.onChapters(bean.data);
                    }
                } else {
                    listener.onFail(bean.err_msg);
                }
            }
        });
    }

    /**
     * 获取知识点树形结构
     *
     * @param stage_class_id
     * @param is_work
     */
    public void selectallknowledages(int stage_class_id, int is_work) {
        NetWorkUtils.getNetworkUtils().selectallknowledages(stage_class_id, is_work, new Callback<QuestionPointTreeBean>() {
            @Override
            public QuestionPointTreeBean parseNetworkResponse(Response response, int id) throws Exception {
                String beanStr = response.body().string();
                QuestionPointTreeBean questionPointTreeBean = new Gson().fromJson(beanStr, QuestionPointTreeBean.class);
                return questionPointTreeBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFail(e.toString());
            }

            @Override
            public void onResponse(QuestionPointTreeBean response, int id) {
                if (response.err_code == 0) {
                    listener.onSucess(response.data);

                } else {
                    listener.onFail(response.err_msg);
                }
            }
        });
    }

    /**
     * The callbacks are made from the network library's callback, with the results of the requests
     * above.
     */
    public interface Listener {
        void onSucess(QuestionPointTreeBean.Data data);

        void onFail(String txt);

        void onChapters(QuestionChapterTreeBean.Data data);
    }

}
