/*
 * Presenter that loads one assignment's class result for PraxisDetailFragment. getPraxisResult
 * sends the paper id and group id from the params to the work-detail API. It passes the info part
 * of the response to onPraxisResult and calls onComplete when the stream completes.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.fragment;

import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PraxisResultBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.params.PraxisDetailParams;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

public class PraxisResultP extends PresenterBase {

    private PraxisResultListener listener;

    public PraxisResultP(BaseAppFragment fragment, PraxisResultListener listener) {
        setFragment(fragment);
        this.listener = listener;
    }

    public void getPraxisResult(PraxisDetailParams params) {
        // params must be non-null; only its paper_id and group_id are sent.
        RetrofitHelper.getApiService().getWorkDetail(params.getPaper_id(),params.getGroup_id())
                .compose(RxHelper.applyProgressBar(fragment,false))
                .subscribe(new RxDefaultObserver<PraxisResultBean>() {
                    @Override
                    public void onSuccess(PraxisResultBean bean) {
                        // Only the info object is passed on. It may be null, which
                        // PraxisDetailFragment.onPraxisResult checks for.
                        listener.onPraxisResult(bean.getData().getInfo());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        listener.onComplete();
                    }
                });
    }

    /**
     * Implemented by PraxisDetailFragment, which ends its refresh spinner in both callbacks.
     */
    public interface PraxisResultListener {
        void onPraxisResult(PraxisResultBean.DataBean.InfoBean data);

        void onComplete();

    }
}
