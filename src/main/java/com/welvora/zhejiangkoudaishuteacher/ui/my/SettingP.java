/*
 * Sends the logout request for an activity and reports the outcome through Listener, with
 * RxHelper.applyProgressBar wrapped around the call.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import com.midanix.futia.mylib.model.Result;
import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

public class SettingP extends PresenterBase {

    private Listener listener;

    /**
     * The activity goes to PresenterBase and is later used for the progress bar.
     */
    public SettingP(BaseUI activity, Listener listener) {
        setActivity(activity);
        this.listener = listener;
    }

    /**
     * A server-reported failure runs RxDefaultObserver's default handling, then setFailed; onError
     * is not overridden, so transport errors reach neither listener method.
     */
    public void getExitLogin(){
        RetrofitHelper.getApiService().logout()
                .compose(RxHelper.applyProgressBar(this.activity,true))
                .subscribe(new RxDefaultObserver<Result>() {
                    @Override
                    public void onSuccess(Result bean) {
                        SettingP.this.listener.setExitSuccess();
                    }

                    @Override
                    public void onFail(Result result) {
                        super.onFail(result);
                        SettingP.this.listener.setFailed();
                    }
                });
    }

    /**
     * setExitSuccess and setFailed are each called only from getExitLogin.
     */
    public interface Listener{
        void setExitSuccess();
        void setFailed();
    }
}
