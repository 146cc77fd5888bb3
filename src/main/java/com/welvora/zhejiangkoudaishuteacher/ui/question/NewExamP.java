/*
 * Presenter for the exam screen that asks the server for textbook materials and for a
 * question-prompt flag, then hands the unwrapped data to a Listener. Each request first maps the
 * "apitku" domain name to the question-bank search host in the RetrofitUrlManager singleton, so
 * calls tagged with that name are sent there. It then shows a progress bar on the fragment while
 * waiting. The listener is called only from onSuccess; other outcomes are left to RxTiKuObserver.
 * The constructor sets the fragment first because every request uses it for the progress bar.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.question;

import com.midanix.futia.mylib.rx.RxHelper;
import com.midanix.futia.mylib.rx.RxTiKuObserver;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.Material3Bean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.MaterialListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.UserQuestionPromptResultBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class NewExamP extends PresenterBase {
    private Listener listener;

    public NewExamP(BaseAppFragment fragment, Listener listener) {
        setFragment(fragment);
        this.listener = listener;
    }

    /**
     * The user id and cid come from PresenterBase, so the base class must already hold a logged-in
     * user.
     */
    public void selectversionandbooks(int class_id, int is_work) {
        //切换域名
        RetrofitUrlManager.getInstance().putDomain("apitku", "https://tiku-api.example/search-tiku/");
        RetrofitHelper.getApiService().selectVersionAndBooks(class_id, getUserId(),is_work,getCid())
                .compose(RxHelper.<MaterialListBean>applyProgressBar(fragment, true))
                .subscribe(new RxTiKuObserver<MaterialListBean>() {
                    @Override
                    public void onSuccess(MaterialListBean result) {
                        // The list is passed on as it arrives, with no null or empty check.
                        listener.onMaterials(result.data.list);
                    }
                });
    }

    /**
     * isNotPrompt is sent to the server unchanged; the answer comes back through onQuestionPrompt.
     */
    public void get_userquestionprompt(int stageClassId, boolean isNotPrompt) {
        //切换域名
        RetrofitUrlManager.getInstance().putDomain("apitku", "https://tiku-api.example/search-tiku/");
        RetrofitHelper.getApiService().getUserQuestionPrompt(stageClassId, getUserId(),isNotPrompt)
                .compose(RxHelper.<UserQuestionPromptResultBean>applyProgressBar(fragment, true))
                .subscribe(new RxTiKuObserver<UserQuestionPromptResultBean>() {
                    @Override
                    public void onSuccess(UserQuestionPromptResultBean result) {
                        listener.onQuestionPrompt(result.data.data);
                    }
                });
    }

    public interface Listener {
        void onMaterials(List<Material3Bean> result);

        void onQuestionPrompt(boolean prompt);

    }
}
