/*
 * Submits a withdrawal of the given amount to the account identified by id, and calls the
 * listener's onCash once the server accepts it. The amount and id are passed through as strings,
 * unchanged. Failures reach no listener method.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import com.midanix.futia.mylib.model.Result;
import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

public class CashP extends PresenterBase {

    private Listener listener;

    public CashP(BaseUI baseUI, Listener listener) {
        setActivity(baseUI);
        this.listener = listener;
    }

    /**
     * The request is composed with RxHelper.applyProgressBar, bound to the activity set in the
     * constructor.
     */
    public void getCash(String cash, String id) {
        RetrofitHelper.getApiService().withdraw(cash, id)
                .compose(RxHelper.applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<Result>() {
                    @Override
                    public void onSuccess(Result bean) {
                        listener.onCash();
                    }
                });
    }

    public interface Listener {
        void onCash();
    }
}
