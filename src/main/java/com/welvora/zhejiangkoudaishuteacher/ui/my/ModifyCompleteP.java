/*
 * Sends password changes to the server. getModifyPsd sends the new password twice along with the
 * phone number, and getReset also sends a code. Both show a progress bar and call the same
 * setModifySuccess on success, so the listener cannot tell which request finished.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import com.midanix.futia.mylib.model.Result;
import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

public class ModifyCompleteP extends PresenterBase {

    private Listener listener;

    public ModifyCompleteP(BaseUI ui, Listener listener) {
        setActivity(ui);
        this.listener = listener;
    }

    public void getModifyPsd(String newPsd, String newRepeatPsd, String tel) {
        RetrofitHelper.getApiService().getModifyPsd(newPsd, newRepeatPsd, tel)
                .compose(RxHelper.applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<Result>() {
                    @Override
                    public void onSuccess(Result bean) {
                        listener.setModifySuccess();
                    }
                });
    }

    public void getReset(String newPsd, String newRepeatPsd, String tel, String code) {
        // The API takes the code and phone number first, ahead of the two passwords, which differs
        // from this method's own parameter order.
        RetrofitHelper.getApiService().getReset(code, tel, newPsd, newRepeatPsd)
                .compose(RxHelper.applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<Result>() {
                    @Override
                    public void onSuccess(Result bean) {
                        listener.setModifySuccess();
                    }
                });
    }


    public interface Listener {
        void setModifySuccess();
    }

}
