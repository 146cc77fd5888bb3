/*
 * Sends a new name and Alipay account to the server and tells the listener when the call succeeds.
 * The constructor takes the activity given to RxHelper.applyProgressBar and the listener that
 * receives onAdd.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import com.midanix.futia.mylib.model.Result;
import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

public class AddPayP extends PresenterBase {

    private Listener listener;

    public AddPayP(BaseUI baseUI, Listener listener) {
        setActivity(baseUI);
        this.listener = listener;
    }

    /**
     * Only success reaches the listener; Listener declares no failure callback, so the caller
     * learns nothing through it when the call fails.
     */
    public void getAddPay(String name, String alipay_number) {
        RetrofitHelper.getApiService().addAccount(name, alipay_number)
                .compose(RxHelper.applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<Result>() {
                    @Override
                    public void onSuccess(Result bean) {
                        listener.onAdd();
                    }
                });
    }

    public interface Listener {
        void onAdd();
    }
}
