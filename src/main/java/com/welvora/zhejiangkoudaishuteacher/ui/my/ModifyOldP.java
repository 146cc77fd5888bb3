/*
 * Presenter that verifies the phone number currently bound to an account with an SMS code. Each
 * public method sends one request through RetrofitHelper's API service and shows a progress bar on
 * the activity given to the constructor while it runs. It reports only success back through
 * ModifyOldListener, and errors go to RxDefaultObserver's own handling.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import com.midanix.futia.mylib.model.Result;
import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

public class ModifyOldP extends PresenterBase {

    private ModifyOldListener listener;

    public ModifyOldP(BaseUI activity, ModifyOldListener listener) {
        setActivity(activity);
        this.listener = listener;
    }

    public void getSmsLogin(String tel) {
        // The literal "2" is passed as the first request argument, and the screen starts its
        // resend countdown only once setSmsSuccess is called.
        RetrofitHelper.getApiService().getSmsLogin("2", tel)
                .compose(RxHelper.<Result>applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<Result>() {
                    @Override
                    public void onSuccess(Result bean) {
                        listener.setSmsSuccess();
                    }
                });
    }

    /**
     * sms is final so the anonymous observer can hand the exact code the user typed to
     * setYzSuccess once validateSMS succeeds.
     */
    public void getYz(final String sms, String tel) {
        RetrofitHelper.getApiService().validateSMS(sms, tel)
                .compose(RxHelper.<Result>applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<Result>() {
                    @Override
                    public void onSuccess(Result bean) {
                        listener.setYzSuccess(sms);
                    }
                });
    }

    /**
     * Both callbacks are invoked only from onSuccess, so a failed request produces no callback at
     * all.
     */
    public interface ModifyOldListener{
        void setSmsSuccess();

        void setYzSuccess(String sms);
    }
}
