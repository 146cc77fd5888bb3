/*
 * Presenter that loads one order's detail by id and hands it to a Listener. getDetail runs the API
 * call with applyProgressBar(activity, false). It passes the response's data to onSuccess only
 * when that data is non-null, and calls the listener's onComplete after RxDefaultObserver's own
 * completion step.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.my.OrderDetailBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

public class OrderDetailP extends PresenterBase {

    private Listener listener;

    public OrderDetailP(BaseUI activity, Listener listener) {
        setActivity(activity);
        this.listener = listener;
    }

    public void getDetail(String id) {
        RetrofitHelper.getApiService().getOrderDetail(id)
                .compose(RxHelper.<OrderDetailBean>applyProgressBar(activity,false))
                .subscribe(new RxDefaultObserver<OrderDetailBean>() {
                    @Override
                    public void onSuccess(OrderDetailBean bean) {
                        OrderDetailBean.DataBean data = bean.getData();
                        // A null data object skips onSuccess, but onComplete still runs, so the
                        // screen is told the load finished with nothing to show.
                        if(data!=null)
                        listener.onSuccess(data);
                    }

                    @Override
                    public void onComplete() {
                        // super.onComplete runs first, keeping RxDefaultObserver's own completion
                        // handling ahead of the listener.
                        super.onComplete();
                        listener.onComplete();
                    }
                });
    }

    public interface Listener{
        void onSuccess(OrderDetailBean.DataBean data);

        void onComplete();
    }
}
