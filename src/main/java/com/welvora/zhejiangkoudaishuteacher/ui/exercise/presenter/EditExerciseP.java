/*
 * Runs the network calls of the exercise-editing screen and passes each successful response to one
 * Listener. The calls load question types, submit a recommended question, load an uploaded
 * question's detail, delete a question, and fetch OSS credentials. Every call except getOss first
 * maps the "apinew" domain in RetrofitUrlManager. Each request is wrapped with a progress bar tied
 * to the fragment, and only the success path is handled here. The constructor must run first,
 * because it supplies both the fragment the progress bar needs and the listener that every
 * callback uses.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.exercise.presenter;

import com.midanix.futia.mylib.model.Result;
import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.google.gson.Gson;
import com.welvora.zhejiangkoudaishuteacher.bean.exercise.ExerciseDetailBean;
import com.welvora.zhejiangkoudaishuteacher.bean.exercise.ExerciseDetailResultBean;
import com.welvora.zhejiangkoudaishuteacher.bean.exercise.ExerciseQuesTypeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.exercise.ExerciseQuesTypeDataBean;
import com.welvora.zhejiangkoudaishuteacher.bean.my.OssBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class EditExerciseP extends PresenterBase {
    /**
     * Set once in the constructor and called in every onSuccess without a null check, so it must
     * not be null.
     */
    private EditExerciseP.Listener listener;


    public EditExerciseP(BaseAppFragment fragment, EditExerciseP.Listener listener) {
        super();
        // Stores the fragment that applyProgressBar uses in each request below.
        this.setFragment(fragment);
        this.listener = listener;
    }

    //获取试题类型
    public void get_questypelist(String stage_class_id) {
        // Registers the base URL under the "apinew" key, so API-service requests tagged with that
        // domain name go to it; each method repeats this before its request.
        RetrofitUrlManager.getInstance().putDomain("apinew", "https://api.sample-school.example/");
        RetrofitHelper.getApiService().getQuesTypeList(stage_class_id, getUserId())
                .compose(RxHelper.<ExerciseQuesTypeDataBean>applyProgressBar(this.fragment, true))
                .subscribe(new RxDefaultObserver<ExerciseQuesTypeDataBean>() {
                    @Override
                    public void onSuccess(ExerciseQuesTypeDataBean bean) {
                        // Only the nested list is handed on, so a response with null data or list
                        // fails here rather than in the listener.
                        listener.onQuestionType(bean.data.list);
                    }
                });
    }

    //上传推荐试题
    public void submit_recques(ExerciseDetailBean bean) {
        RetrofitUrlManager.getInstance().putDomain("apinew", "https://api.sample-school.example/");
        Map<String, String> params = new HashMap<>();

        // Each value is built with string concatenation, so a null field is sent as the text
        // "null" instead of failing; for example, a null title becomes "null".
        params.put("questionId", "" + bean.questionId);
        params.put("quesTypeId", "" + bean.quesTypeId);
        params.put("title", "" + bean.title);
        // The file list is sent as one JSON string inside the form map rather than as separate
        // fields.
        params.put("files", "" + new Gson().toJson(bean.fileList));
        params.put("easyLevel", "" + bean.easyLevel);
        params.put("pointId", "" + bean.pointId);
        // Reads the inherited userId field directly, unlike the other calls, which go through
        // getUserId().
        params.put("userId", "" + userId);

        RetrofitHelper.getApiService().submitRECQues(params)
                .compose(RxHelper.<Result>applyProgressBar(this.fragment, true))
                .subscribe(new RxDefaultObserver<Result>() {
                    @Override
                    public void onSuccess(Result bean) {
                        listener.onSubmit(bean);
                    }
                });
    }


    //编辑推荐试题
    public void get_uploadquesdetail(int questionId) {
        RetrofitUrlManager.getInstance().putDomain("apinew", "https://api.sample-school.example/");
        RetrofitHelper.getApiService().getUploadQuesDetail(questionId, getUserId())
                .compose(RxHelper.<ExerciseDetailResultBean>applyProgressBar(this.fragment, true))
                .subscribe(new RxDefaultObserver<ExerciseDetailResultBean>() {
                    @Override
                    public void onSuccess(ExerciseDetailResultBean bean) {
                        // Hands over only the detail object, which the listener uses to fill the
                        // edit form.
                        listener.onDetail(bean.data);
                    }
                });
    }


    //删除推荐试题
    public void del_recques(int questionId) {
        RetrofitUrlManager.getInstance().putDomain("apinew", "https://api.sample-school.example/");
        RetrofitHelper.getApiService().delRECQues(questionId, getUserId()).compose(RxHelper.<Result>applyProgressBar(this.fragment, true)).subscribe(new RxDefaultObserver<Result>() {
            @Override
            public void onSuccess(Result bean) {
                listener.onDel(bean);
            }
        });
    }

    /**
     * Unlike the other calls, this one does not map the "apinew" domain before the request.
     */
    public void getOss() {
        RetrofitHelper.getApiService().getOss().compose(RxHelper.<OssBean>applyProgressBar(this.fragment, true)).subscribe(new RxDefaultObserver<OssBean>() {
            @Override
            public void onSuccess(OssBean bean) {
                // The argument order must match setToken(accessKeyId, accessKeySecret, securityToken,
                // expiration).
                listener.setToken(bean.getData().getAccessKeyId(), bean.getData().getAccessKeySecret(), bean.getData().getSecurityToken(), bean.getData().getExpiration());
            }
        });
    }


    // ==============================Listener===============================

    public interface Listener {


        void onSubmit(Result bean);

        void onDetail(ExerciseDetailBean bean);

        /**
         * Called with the list of question types loaded for a stage class.
         */
        void onQuestionType(List<ExerciseQuesTypeBean> list);

        void onDel(Result bean);

        /**
         * Receives the OSS temporary credentials fetched by getOss.
         */
        void setToken(String accessKeyId, String accessKeySecret, String securityToken, String expiration);

    }
}
