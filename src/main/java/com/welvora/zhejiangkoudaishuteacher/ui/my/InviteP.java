/*
 * Requests invite data from getQrcode with the argument 1 and passes the response's data object to
 * a Listener. RxHelper adds a progress bar to the request.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.my.QrBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

public class InviteP extends PresenterBase {
    private InviteP.Listener listener;

    public InviteP(BaseUI ui, InviteP.Listener listener) {
        setActivity(ui);
        this.listener = listener;
    }

    public void getQR() {
        RetrofitHelper.getApiService().getQrcode(1)
                .compose(RxHelper.applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<QrBean>() {
                    @Override
                    public void onSuccess(QrBean bean) {
                        // The listener has no failure callback, so only a successful response
                        // reaches it.
                        listener.onSuccess(bean.getData());
                    }
                });
    }


    public interface Listener {
        void onSuccess(QrBean.DataBean data);
    }
}
