/*
 * Presenter that fetches per-question answer analysis for a paper within a class group, driven
 * from a fragment. getAnswerAnalyze takes the paper and group ids from PraxisDetailParams and
 * calls getAnswerAnalysis with a progress bar on the fragment. It passes the response's inner list
 * to onAnswerAnalyze, and then calls the listener's onComplete when the stream finishes.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.AnswerAnalyzeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.params.PraxisDetailParams;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

import java.util.List;

public class AnswerAnalyzeP extends PresenterBase {
    private AnswerAnalyzeListener listener;

    public AnswerAnalyzeP(BaseAppFragment fragment, AnswerAnalyzeListener listener) {
        setFragment(fragment);
        this.listener = listener;
    }

    /**
     * Only paper_id and group_id are read from params; other fields are ignored.
     */
    public void getAnswerAnalyze(PraxisDetailParams params){
        RetrofitHelper.getApiService().getAnswerAnalysis(params.getPaper_id(),params.getGroup_id())
                .compose(RxHelper.<AnswerAnalyzeBean>applyProgressBar(fragment,false))
                .subscribe(new RxDefaultObserver<AnswerAnalyzeBean>() {
                    @Override
                    public void onSuccess(AnswerAnalyzeBean analyzeBean) {
                        // The wrapper bean is dropped and only data.list is forwarded.
                        listener.onAnswerAnalyze(analyzeBean.getData().getList());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Runs after the base observer's completion handling, and after onSuccess
                        // has already delivered the list.
                        listener.onComplete();
                    }
                });
    }


    public interface AnswerAnalyzeListener{
        public void onAnswerAnalyze(List<AnswerAnalyzeBean.DataBean.ListBean> analyze);
        public void onComplete();
    }
}
