/*
 * A presenter for the question video detail page that sends delete and feedback requests, each
 * behind a progress bar. Each success is reported to the Listener: the two deletes pass their raw
 * response to onDel, and feedback calls feedBackSuccess with an empty message. Failures are
 * handled by RxDefaultObserver and never reach the listener.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import com.midanix.futia.mylib.model.Result;
import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.AuthBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class ExamVideoDetailH5P extends PresenterBase {
    private Listener listener;

    public ExamVideoDetailH5P(BaseUI ui, Listener listener) {
        this.setActivity(ui);
        this.listener = listener;
    }

    /**
     * Passes the AuthBean response straight to onDel.
     */
    public void question_video_del(int question_id) {
        RetrofitHelper.getApiService().delQuestionVideo(question_id)
                .compose(RxHelper.<AuthBean>applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<AuthBean>() {
                    @Override
                    public void onSuccess(AuthBean bean) {
                        listener.onDel(bean);
                    }
                });
    }

    /**
     * The response body is discarded; the listener only learns that the call succeeded.
     */
    public void question_feedback(int question_id, String content) {

        RetrofitHelper.getApiService().feedbackQuestion(question_id,content)
                .compose(RxHelper.<AuthBean>applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<AuthBean>() {
                    @Override
                    public void onSuccess(AuthBean bean) {
                        listener.feedBackSuccess("");
                    }
                });
    }

    public void del_recques(int questionId) {
        // Registers a base URL for the "apinew" domain key with RetrofitUrlManager before the
        // call, so requests mapped to that key are sent there.
        RetrofitUrlManager.getInstance().putDomain("apinew", "https://apinew.example/");
        // The current user's id comes from PresenterBase and is sent with the question id.
        RetrofitHelper.getApiService().delRECQues(questionId,getUserId())
                .compose(RxHelper.<Result>applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<Result>() {
                    @Override
                    public void onSuccess(Result bean) {
                        listener.onDel(bean);
                    }
                });
    }

    /**
     * onDel takes Object because it receives both AuthBean and Result responses.
     */
    public interface Listener {
        void onDel(Object result);

        void feedBackSuccess(String msg);
    }
}
