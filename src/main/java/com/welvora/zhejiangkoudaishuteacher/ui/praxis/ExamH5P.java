/*
 * A presenter for ExamH5UI that confirms a paper on the server behind a progress bar and hands the
 * returned data to its Listener.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ExamH5Bean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

public class ExamH5P extends PresenterBase {
    private Listener listener;

    public ExamH5P(BaseUI activity, Listener listener) {
        this.setActivity(activity);
        this.listener = listener;
    }

    /**
     * Only the success path reaches the listener with bean.data; failures are handled by
     * RxDefaultObserver.
     */
    public void determine_paper(String id) {
        RetrofitHelper.getApiService().determinePaper(id)
                .compose(RxHelper.<ExamH5Bean>applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<ExamH5Bean>() {
                    @Override
                    public void onSuccess(ExamH5Bean bean) {
                        listener.onConfirm(bean.data);
                    }
                });
    }

    public interface Listener {
        void onConfirm(ExamH5Bean.DataBean bean);
    }
}
