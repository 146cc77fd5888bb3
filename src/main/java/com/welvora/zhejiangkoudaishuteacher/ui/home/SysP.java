/*
 * Presenter for the system notices. getSys requests one page through the shared API service,
 * wrapped in RxHelper's progress-bar transformer bound to the activity set in the constructor. A
 * non-null inner data list goes to the listener's onSuccess, and onFinish follows completion, so
 * the screen can stop its refresh or load-more animation.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.home;

import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.home.SysBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;
import com.welvora.zhejiangkoudaishuteacher.utils.Constant;

import java.util.List;

public class SysP extends PresenterBase {

    private Listener listener;

    public SysP(BaseUI baseUI, Listener listener) {
        this.setActivity(baseUI);
        this.listener = listener;
    }


    public void getSys(int page) {
        // The int page is turned into text and sent first, followed by Constant.LIMIT and the
        // fixed value "2".
        RetrofitHelper.getApiService().getSysMsgs(String.valueOf(page), Constant.LIMIT, "2")
                .compose(RxHelper.<SysBean>applyProgressBar(activity, false))
                .subscribe(new RxDefaultObserver<SysBean>() {


                    @Override
                    public void onSuccess(SysBean bean) {
                        List<SysBean.DataBeanX.DataBean> data = bean.getData().getData();
                        if (data != null) {
                            listener.onSuccess(data);
                        }

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        listener.onFinish();
                    }
                });
    }

    public interface Listener {
        void onSuccess(List<SysBean.DataBeanX.DataBean> data);

        void onFinish();
    }

}
