/*
 * Presenter for phone-binding requests. Each public method makes one call on the Retrofit API
 * service, wraps it with RxHelper.applyProgressBar for the activity, and reports back through
 * ModifyNewListener in its observer's onSuccess. The listener is the screen given to the
 * constructor, so results arrive as callbacks on it rather than as return values. None of the
 * observers here override a failure method, so errors get whatever handling RxDefaultObserver
 * provides.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import com.midanix.futia.mylib.model.Result;
import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean1;
import com.welvora.zhejiangkoudaishuteacher.event.LoginEvent;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;

public class ModifyNewP extends PresenterBase {

    private ModifyNewListener listener;

    public ModifyNewP(BaseUI activity, ModifyNewListener listener) {
        setActivity(activity);
        this.listener = listener;
    }

    /**
     * Requests an SMS code for phoneText. ModifyNewTelUI calls this and answers setCodeSuccess by
     * starting its countdown.
     */
    public void getSmsLogin(String phoneText) {
        RetrofitHelper.getApiService().getSmsTelEdit("1", phoneText)
                .compose(RxHelper.<Result>applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<Result>() {
                    @Override
                    public void onSuccess(Result bean) {
                        listener.setCodeSuccess();
                    }
                });
    }

    /**
     * Submits the new phone, the old phone and the entered code; success reaches setBindSuccess.
     */
    public void getBindNew(String phoneStr, String oldPhone, String code) {
        RetrofitHelper.getApiService().getEditNewTel(phoneStr, oldPhone, code)
                .compose(RxHelper.<Result>applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<Result>() {
                    @Override
                    public void onSuccess(Result bean) {
                        listener.setBindSuccess();
                    }
                });
    }

    /**
     * Callbacks the screen implements; ModifyNewTelUI turns setFailed into a toast and leaves
     * setBindTel and authInfo empty.
     */
    public interface ModifyNewListener {
        void setCodeSuccess();

        void setBindSuccess();

        void setFailed(String msg);
        void  setBindTel();
        void  authInfo(LoginEvent bean);
    }


    /**
     * Calls a different SMS endpoint but reports success through the same setCodeSuccess as
     * getSmsLogin, so the listener cannot tell which request succeeded.
     */
    public void getSmsThree(String phoneText) {
        RetrofitHelper.getApiService().getSms(phoneText).compose(RxHelper.<Result>applyProgressBar(getActivity(), true)).subscribe(new RxDefaultObserver<Result>() {
            @Override
            public void onSuccess(Result result) {
                listener.setCodeSuccess();
            }
        });
    }


    public void auto_info() {
        RetrofitHelper.getApiService().getAutoInfo().compose(RxHelper.<LoginBean1>applyProgressBar(activity, true)).subscribe(new RxDefaultObserver<LoginBean1>() {
            @Override
            public void onSuccess(LoginBean1 bean) {
                // A response without data produces no callback. Otherwise the user is converted
                // through CommonUtils.setUser and delivered inside a LoginEvent marked as logged
                // in.
                if (bean.getData() != null) {
                    LoginEvent e = new LoginEvent();
                    e.setLogin(true);
                    LoginBean.DataBean.UserBean userBean = CommonUtils.setUser(bean.getData().getUser());
                    e.setmUserBean(userBean);
                    listener.authInfo(e);
                }
            }
        });

    }

    public void bind_mobile3(String phoneText, String sms, String invite) {
        RetrofitHelper.getApiService().bindMobile(phoneText, sms, invite).compose(RxHelper.<Result>applyProgressBar(activity, true)).subscribe(new RxDefaultObserver<Result>() {
            @Override
            public void onSuccess(Result bean) {
                listener.setBindTel();

            }
        });

    }


}
