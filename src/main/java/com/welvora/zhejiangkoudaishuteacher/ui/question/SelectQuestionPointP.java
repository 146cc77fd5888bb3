/*
 * Presenter that fetches either the chapter tree or the knowledge-point tree from the remote API
 * and hands the payload's data field to its Listener. Before each query it points the apitku
 * domain at the search base URL. It adds the user id and cid from PresenterBase, and shows a
 * progress bar bound to the fragment while the request runs.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.question;

import com.midanix.futia.mylib.rx.RxHelper;
import com.midanix.futia.mylib.rx.RxTiKuObserver;
import com.welvora.zhejiangkoudaishuteacher.bean.question.QuestionChapterTreeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.QuestionPointTreeBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class SelectQuestionPointP extends PresenterBase {

    private Listener listener;

    /**
     * The fragment is kept for the progress bar; the listener receives the results.
     */
    public SelectQuestionPointP(BaseAppFragment fragment, Listener listener) {
        setFragment(fragment);
        this.listener = listener;
    }

    /**
     * Only the success path reaches these callbacks; the observers here override nothing else, so
     * this class never passes failures to the listener.
     */
    public interface Listener {
        void onSucess(QuestionPointTreeBean.Data data);
        void onChapters(QuestionChapterTreeBean.Data data);
    }


    /**
     * 查询所有章节
     * @param stage_class_id
     * @param book_id
     */
    public void selectallchapters(int stage_class_id, int book_id, int is_paper) {
        RetrofitUrlManager.getInstance().putDomain("apitku", "https://api.example/search-tiku/");
        RetrofitHelper.getApiService()
                .selectAllChapters(stage_class_id, book_id, getUserId(), is_paper,getCid())
                .compose(RxHelper.applyProgressBar(fragment, true))
                .subscribe(new RxTiKuObserver<QuestionChapterTreeBean>() {
                    @Override
                    public void onSuccess(QuestionChapterTreeBean t) {
                        listener.onChapters(t.data);
                    }
                });

    }
    /**
     * 查询所有知识点
     * @param stage_class_id
     */
    public void selectallknowledages(int stage_class_id ,int is_paper) {
        // The domain mapping is set before each call so RetrofitUrlManager resolves this request
        // against the search base URL.
        RetrofitUrlManager.getInstance().putDomain("apitku", "https://api.example/search-tiku/");
        RetrofitHelper.getApiService()
                .selectAllKnowledages(stage_class_id, getUserId(), is_paper,getCid())
                .compose(RxHelper.applyProgressBar(fragment, true))
                .subscribe(new RxTiKuObserver<QuestionPointTreeBean>() {
                    @Override
                    public void onSuccess(QuestionPointTreeBean t) {
                        listener.onSucess(t.data);
                    }
                });

    }
}
