/*
 * Loads a class's textbook outline and its question types over the network and hands the lists or
 * error text to one Listener. Both requests take the same path: parseNetworkResponse reads the
 * body and maps it with Gson, onError forwards the exception text, and onResponse checks a success
 * marker before passing the list on. The two endpoints use different markers: code against
 * Result.SUCCESS with message, and err_code 20000 with err_msg. A successful response with a null
 * list calls no listener method at all.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import com.google.gson.Gson;
import com.midanix.futia.mylib.model.Result;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.Material3Bean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.Material3ListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.QuestionTypeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.QuestionTypeListBean;
import com.welvora.zhejiangkoudaishuteacher.utils.NetWorkUtils;
import com.mzhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class NewPraxisP {

    /**
     * Receives every result and failure from both requests; set once in the constructor.
     */
    private Listener listener;
    public NewPraxisP(Listener listener) {
        this.listener = listener;
    }

    /**
     * 获取教材列表目录的大纲
     */
    public void getMaterials(String class_id) {
        NetWorkUtils.getNetworkUtils().getMaterials3(class_id,new Callback<Material3ListBean>() {
            @Override
            public Material3ListBean parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                Material3ListBean listBean = new Gson().fromJson(result, Material3ListBean.class);

                return listBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFail(e.toString());
            }

            @Override
            public void onResponse(Material3ListBean response, int id) {
                // A success code with a null list reaches neither onMaterials nor onFail.
                if (response.code == Result.SUCCESS) {
                    if (response.data.list!= null) {
                        listener.onMaterials(response.data.list);
                    }
                }else {
                    listener.onFail(response.message);
                }
            }
        });
    }

    /**
     * 选题逻辑实现
     */
    public void choice_question3(int class_id, String material_id) {
        // Takes class_id as an int here, while getMaterials takes it as a String.
        NetWorkUtils.getNetworkUtils().choice_question3(class_id,1,material_id,new Callback<QuestionTypeListBean>() {

            @Override
            public QuestionTypeListBean parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                QuestionTypeListBean listBean = new Gson().fromJson(result, QuestionTypeListBean.class);

                return listBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFail(e.toString());
            }

            @Override
            public void onResponse(QuestionTypeListBean response, int id) {
                // This endpoint signals success with err_code 20000, not Result.SUCCESS, and puts
                // its error text in err_msg.
                if (response.err_code == 20000) {
                    if (response.data.list!= null) {
                        listener.onQuestionType(response.data.list);
                    }
                }else {
                    listener.onFail(response.err_msg);
                }
            }
        });
    }


    /**
     * A single onFail serves both requests, so the caller cannot tell which one failed.
     */
    public interface Listener{
        void onMaterials(List<Material3Bean> materials);
        void onQuestionType(List<QuestionTypeBean> typeBeanList);
        void onFail(String msg);
    }
}
