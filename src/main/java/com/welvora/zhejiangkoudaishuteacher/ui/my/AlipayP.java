/*
 * Fetches the user's saved account list from the server and hands its data list to the listener.
 * The request is composed with RxHelper.applyProgressBar on the given activity. The listener hears
 * only about success.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.my.PayListBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

import java.util.List;

public class AlipayP extends PresenterBase {

    private Listener listener;

    public AlipayP(BaseUI baseUI, Listener listener) {
        setActivity(baseUI);
        this.listener = listener;
    }

    public void getPayList() {
        RetrofitHelper.getApiService().getAccountList()
                .compose(RxHelper.applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<PayListBean>() {
                    @Override
                    public void onSuccess(PayListBean bean) {
                        // bean.getData() is passed on as it is, so it may be null or empty;
                        // AlipayUI.onSucceed checks for both.
                        listener.onSucceed(bean.getData());
                    }
                });
    }


    public interface Listener {
        void onSucceed(List<PayListBean.DataBean> list);
    }
}
