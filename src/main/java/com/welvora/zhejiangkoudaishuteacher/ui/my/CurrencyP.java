/*
 * Presenter that loads the account amount for CurrencyUI: getAmount calls the API's getAcount
 * endpoint behind a progress bar tied to the activity and forwards the response's data part to the
 * listener.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.my.AmountBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

public class CurrencyP extends PresenterBase {


    private Listener listener;

    public CurrencyP(BaseUI activity, Listener listener) {
        setActivity(activity);
        this.listener = listener;
    }

    public void getAmount() {
        RetrofitHelper.getApiService()
                .getAcount()
                .compose(RxHelper.applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<AmountBean>() {
                    @Override
                    public void onSuccess(AmountBean amountBean) {
                        // The listener gets getData() unchecked; CurrencyUI.onSuccess handles a
                        // null value.
                        listener.onSuccess(amountBean.getData());
                    }
                });


    }

    public interface Listener {
        void onSuccess(AmountBean.DataBean dataBean);
    }
}
