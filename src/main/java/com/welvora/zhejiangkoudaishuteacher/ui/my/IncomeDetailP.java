/*
 * Fetches one page of income detail records, ten per request, and hands them to a Listener held by
 * the screen. getIncomList starts the request. onSuccess passes on the inner list from the
 * response. onComplete then calls onFinish so the screen can end its refresh or load-more state.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.my.IncomeDetailBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

import java.util.List;

public class IncomeDetailP extends PresenterBase {
    private Listener listener;

    public IncomeDetailP(BaseUI ui, Listener listener) {
        setActivity(ui);
        this.listener = listener;
    }

    /**
     * The page and type are sent as given, so the caller owns the page numbering and the filter
     * value.
     */
    public void getIncomList(String type, final int page) {
        RetrofitHelper.getApiService().getIncomeList(type, page,10)
                .compose(RxHelper.applyProgressBar(getActivity(), false))
                .subscribe(new RxDefaultObserver<IncomeDetailBean>() {
                    @Override
                    public void onSuccess(IncomeDetailBean bean) {
                        List<IncomeDetailBean.DataBeanX.DataBean> data = bean.getData().getData();
                        listener.onSuccess(data);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        listener.onFinish();
                    }
                });
    }

    public interface Listener {
        void onSuccess(List<IncomeDetailBean.DataBeanX.DataBean> data);
        void onFinish();
    }

}
