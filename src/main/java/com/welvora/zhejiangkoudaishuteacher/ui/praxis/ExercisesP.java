/*
 * Presenter for exercise setup data: it loads the teaching materials for a class, the subject
 * list, and the versions of a book. Each method issues one asynchronous request through
 * NetWorkUtils, turns the JSON body into a list bean with Gson, and passes data.list to the
 * matching ExerciseListener method. A success reply whose list is null produces no callback. Any
 * other code and any transport error go to onFail, and the listener given to the constructor is
 * the only state kept.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import com.google.gson.Gson;
import com.midanix.futia.mylib.model.Result;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.MaterialBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.MaterialListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.MaterialVersionBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.MaterialVersionListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.SubjectItem;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.SubjectListBean;
import com.welvora.zhejiangkoudaishuteacher.utils.NetWorkUtils;
import com.mzhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ExercisesP {
    /**
     * Set once in the constructor and shared by the callbacks of all three requests.
     */
    private ExerciseListener exerciseListener;

    public ExercisesP(ExerciseListener exerciseListener) {
        this.exerciseListener = exerciseListener;
    }

    /**
     * Materials are looked up by the class id, passed as a string, and returned as MaterialBean
     * items through onMaterials.
     */
    public void getMaterials(String class_id) {

        NetWorkUtils.getNetworkUtils().getMaterials(class_id, new Callback<MaterialListBean>() {
            @Override
            public MaterialListBean parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                MaterialListBean resutl = new Gson().fromJson(string, MaterialListBean.class);
                return resutl;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // getMessage may return null, so onFail can receive null.
                exerciseListener.onFail(e.getMessage());
            }

            @Override
            public void onResponse(MaterialListBean response, int id) {
                if (response.code == Result.SUCCESS) {
                    // A null list is skipped, so the listener hears nothing for this request; an
                    // empty list is still delivered.
                    if (response.data.list != null) {
                        exerciseListener.onMaterials(response.data.list);
                    }
                } else {
                    exerciseListener.onFail(response.message);
                }
            }
        });
    }

    /**
     * Takes no arguments; the subject list comes back through onSubjects.
     */
    public void getSubjects() {

        NetWorkUtils.getNetworkUtils().getSubjects(new Callback<SubjectListBean>() {
            @Override
            public SubjectListBean parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                SubjectListBean result = new Gson().fromJson(string, SubjectListBean.class);
                return result;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                exerciseListener.onFail(e.getMessage());
            }

            @Override
            public void onResponse(SubjectListBean response, int id) {
                if (response.code == Result.SUCCESS) {
                    if (response.data.list != null) {
                        exerciseListener.onSubjects(response.data.list);
                    }
                } else {
                    exerciseListener.onFail(response.message);
                }
            }
        });
    }

    /**
     * Fetches the versions for one book id; results go to onMaterialVersions and failures to
     * onFail.
     */
    public void getMaterialsVersoin(String book_id) {

        NetWorkUtils.getNetworkUtils().getMaterialsVersion(book_id, new Callback<MaterialVersionListBean>() {
            @Override
            public MaterialVersionListBean parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                MaterialVersionListBean resutl = new Gson().fromJson(string, MaterialVersionListBean.class);
                return resutl;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                exerciseListener.onFail(e.getMessage());
            }

            @Override
            public void onResponse(MaterialVersionListBean response, int id) {
                // Fields are read directly from the bean rather than through getters, unlike the
                // presenters in the my package.
                if (response.code == Result.SUCCESS) {
                    if (response.data.list != null) {
                        exerciseListener.onMaterialVersions(response.data.list);
                    }
                } else {
                    exerciseListener.onFail(response.message);
                }
            }
        });
    }

    /**
     * onFail receives server messages or request error messages.
     */
    public interface ExerciseListener {
        void onMaterials(List<MaterialBean> list);

        void onSubjects(List<SubjectItem> list);

        void onMaterialVersions(List<MaterialVersionBean> list);

        void onFail(String msg);
    }
}
