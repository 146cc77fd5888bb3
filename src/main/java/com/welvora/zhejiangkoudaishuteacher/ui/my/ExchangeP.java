/*
 * Presenter for ExchangeUI: getExchange sends the typed amount to the API's exchangeCoin endpoint
 * behind a progress bar tied to the activity and passes the returned data to the listener's
 * onExchange.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.my.AmountBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

public class ExchangeP extends PresenterBase {


    private Listener listener;

    public ExchangeP(BaseUI activity,Listener listener) {
        setActivity(activity);
        this.listener=listener;
    }

    /**
     * The amount string is sent as given; ExchangeUI validates it with checkMoeny before calling.
     */
    public void getExchange(String cash) {
        RetrofitHelper.getApiService()
                .exchangeCoin(cash)
                .compose(RxHelper.applyProgressBar(activity,true))
                .subscribe(new RxDefaultObserver<AmountBean>() {
                    @Override
                    public void onSuccess(AmountBean cashBean) {
                        listener.onExchange(cashBean.getData());
                    }
                });
    }

    public interface Listener{
        void onExchange(AmountBean.DataBean dataBean);
    }
}
