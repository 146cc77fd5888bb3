/*
 * Presenter that fetches one page of orders from the API and reports back through Listener.
 * getMyOrder builds the query map and subscribes with a progress-bar transformer bound to the
 * fragment. On success it hands the inner data list to onOrder, and it calls onFinish once the
 * stream completes.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.fragment;

import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.my.MyOrderBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;
import com.welvora.zhejiangkoudaishuteacher.utils.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderP extends PresenterBase {

    private Listener listener;

    public OrderP(BaseAppFragment fragment, Listener listener) {
        setFragment(fragment);
        this.listener = listener;
    }

    /**
     * Sends page as a string together with the fixed Constant.LIMIT page size. An id of "0" adds
     * no is_paid filter, and any other id is sent as is_paid. For example, id "1" with page 2
     * gives is_paid=1, page=2 and limit=LIMIT.
     */
    public void getMyOrder(String id, int page) {
        Map<String,String> params = new HashMap<>();
        if (!"0".equals(id)){
            params.put("is_paid",id);
        }
        params.put("page",page+"");
        params.put("limit",Constant.LIMIT);
        RetrofitHelper.getApiService().getOrders(params)
                .compose(RxHelper.applyProgressBar(fragment,false))
                .subscribe(new RxDefaultObserver<MyOrderBean>() {
                    @Override
                    public void onSuccess(MyOrderBean bean) {
                        // The inner list may be null or empty; OrderFragment.onOrder treats both
                        // cases as no data.
                        List<MyOrderBean.DataBeanX.DataBean> data = bean.getData().getData();
                        listener.onOrder(data);
                    }

                    @Override
                    public void onComplete() {
                        // onFinish is called after the base observer's own completion handling.
                        super.onComplete();
                        listener.onFinish();
                    }
                });
    }

    /**
     * Implemented by OrderFragment. onOrder is called for each successful response, and onFinish
     * when the request stream completes.
     */
    public interface Listener {
        void onOrder(List<MyOrderBean.DataBeanX.DataBean> data);

        void onFinish();
    }
}
