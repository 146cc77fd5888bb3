/*
 * Presenter that loads the materials of a class through the getMaterials3 request and hands them
 * to its Listener, using Gson to parse the JSON reply.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import com.google.gson.Gson;
import com.midanix.futia.mylib.model.Result;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.Material3Bean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.Material3ListBean;
import com.welvora.zhejiangkoudaishuteacher.utils.NetWorkUtils;
import com.mzhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class NewExamP {
    private Listener listener;

    public NewExamP(Listener listener) {
        this.listener = listener;
    }

    public void getMaterials(String class_id) {

        // The class id is sent as a string here, while NewExam2P takes an int.
        NetWorkUtils.getNetworkUtils().getMaterials3(class_id, new Callback<Material3ListBean>() {
            @Override
            public Material3ListBean parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                Material3ListBean resutl = new Gson().fromJson(string, Material3ListBean.class);
                return resutl;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors reach onFail as e.toString(), which is the exception class name plus its
                // message.
                listener.onFail(e.toString());
            }

            @Override
            public void onResponse(Material3ListBean response, int id) {
                // Success means code equal to Result.SUCCESS. With a null list nothing is
                // reported, and any other code sends the server message to onFail.
                if (response.code == Result.SUCCESS) {
                    if (response.data.list != null) {
                        listener.onMaterials(response.data.list);
                    }
                } else {
                    listener.onFail(response.message);
                }
            }
        });
    }


    public interface Listener {
        void onMaterials(List<Material3Bean> list);

        void onFail(String msg);
    }
}
