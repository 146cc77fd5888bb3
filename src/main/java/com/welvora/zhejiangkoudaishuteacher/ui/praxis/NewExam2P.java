/*
 * Presenter that loads the versions and books for a class in one asynchronous request, parses the
 * reply with Gson and passes the list to a Listener.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import com.google.gson.Gson;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.Material3Bean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.MaterialListBean;
import com.welvora.zhejiangkoudaishuteacher.utils.NetWorkUtils;
import com.mzhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class NewExam2P {

    private Listener listener;

    public NewExam2P(Listener listener) {
        this.listener = listener;
    }

    /**
     * is_work is forwarded unchanged as an int along with class_id.
     */
    public void selectversionandbooks(int class_id, int is_work) {

        NetWorkUtils.getNetworkUtils().selectversionandbooks(class_id, is_work, new Callback<MaterialListBean>() {
            @Override
            public MaterialListBean parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                MaterialListBean resutl = new Gson().fromJson(string, MaterialListBean.class);
                return resutl;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Passes e.toString(), which includes the exception class name, not only its
                // message.
                listener.onFail(e.toString());
            }

            @Override
            public void onResponse(MaterialListBean response, int id) {
                // This reply signals success with err_code 0 and carries its error text in
                // err_msg, unlike the code and Result.SUCCESS check used elsewhere; a null list on
                // success produces no callback.
                if (response.err_code == 0) {
                    if (response.data.list != null) {
                        listener.onMaterials(response.data.list);
                    }
                } else {
                    listener.onFail(response.err_msg);
                }
            }
        });
    }


    public interface Listener {
        void onMaterials(List<Material3Bean> list);

        void onFail(String msg);
    }
}
