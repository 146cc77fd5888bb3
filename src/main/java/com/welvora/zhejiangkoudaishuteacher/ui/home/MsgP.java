/*
 * Fetches the system and comment message counts through the API service. The request is wrapped in
 * RxHelper's progress-bar transformer, bound to the activity passed to getMsgNum, and both counts
 * go to a MsgListener as strings.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.home;

import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.home.MesBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;

public class MsgP {

    private MsgListener listener;

    public MsgP(MsgListener listener) {
        this.listener = listener;
    }


    public interface MsgListener {
        void onSuccess(String sys,String com);
    }


    public void getMsgNum(BaseUI activity) {
        RetrofitHelper.getApiService().getMsgNum()
                .compose(RxHelper.<MesBean>applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<MesBean>() {
                    @Override
                    public void onSuccess(MesBean bean) {
                        // Reads both counts from the data nested two levels deep in the response,
                        // passing msg_count first and com_count second.
                        listener.onSuccess(bean.getData().getData().getMsg_count(),bean.getData().getData().getCom_count());
                    }
                });
    }


}
