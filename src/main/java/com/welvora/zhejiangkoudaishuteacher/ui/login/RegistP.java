/*
 * Presenter for registration that makes the network calls for sending a code, checking a code,
 * signing up and loading the address list, and reports each outcome to a RegistListener. Every
 * call goes through RetrofitHelper's API service and RxHelper.applyProgressBar on the
 * constructor's activity. The first three subscribe with RxDefaultObserver and override only
 * onSuccess, plus onComplete in getMsgCode. getAddress uses a plain Observer and so checks the
 * result code and routes errors itself.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.login;

import com.midanix.futia.mylib.model.Result;
import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.home.ProvinceBean;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.event.LoginEvent;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RegistP extends PresenterBase {
    private RegistListener listener;

    /**
     * setActivity must run before any request, because each request shows its progress bar on that
     * activity.
     */
    public RegistP(BaseUI baseUI, RegistListener listener) {
        setActivity(baseUI);
        this.listener = listener;
    }

    /**
     * Callbacks this presenter makes; a request method reaches only the callbacks its own observer
     * calls.
     */
    public interface RegistListener {
        void onComplete();

        void onSmsSuccess();

        void setYzSuccess();

        void setSignSuccess(LoginEvent loginEvent);

        void setAddressSuccess(ProvinceBean bean);

        void onFail(String s);
    }
    public void getMsgCode(String phone) {
        // The first argument is the fixed "1". The listener's onComplete runs after the base
        // observer's onComplete.
        RetrofitHelper.getApiService().getSmsLogin("1", phone)
                .compose(RxHelper.applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<Result>() {
                    @Override
                    public void onSuccess(Result bean) {
                        listener.onSmsSuccess();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        listener.onComplete();
                    }
                });
    }

    public void getYz(String sms, String phone) {
        // Takes the code first and the phone second, in that order.
        RetrofitHelper.getApiService().validateSMS(sms, phone)
                .compose(RxHelper.applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<Result>() {
                    @Override
                    public void onSuccess(Result bean) {

                        listener.setYzSuccess();
                    }
                });

    }

    public void getSign2(String mobile, String code, String password, String province, String city, String area, String inviteCode) {
        // Sends the fixed values "0" and "3" along with the form fields and the getCid() value
        // from PresenterBase.
        RetrofitHelper.getApiService().signUp("0", mobile, code, password
                , province, city, area, inviteCode, getCid(), "3")
                .compose(RxHelper.applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean bean) {
                        // Saves the user id as a string under "userId" before the listener is
                        // told, so the id is already stored when setSignSuccess runs.
                        ShareUtils.put("userId", String.valueOf(bean.getData().getUser().getId()));
                        LoginEvent loginEvent = new LoginEvent();
                        loginEvent.setLogin(true);
                        loginEvent.setmUserBean(bean.getData().getUser());
                        listener.setSignSuccess(loginEvent);
                    }
                });
    }


    public void getAddress() {
        RetrofitHelper.getApiService().getAddress()
                .compose(RxHelper.applyProgressBar(getActivity(), true))
                .subscribe(new Observer<ProvinceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ProvinceBean provinceBean) {
                        // A body whose code is not Result.SUCCESS goes to onFail with the server's
                        // message instead of setAddressSuccess.
                        if (provinceBean.code != Result.SUCCESS) {
                            listener.onFail(provinceBean.message);
                        } else {
                            listener.setAddressSuccess(provinceBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava calls no onComplete after onError, so listener.onComplete runs
                        // only when the stream completes.
                        listener.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        listener.onComplete();
                    }
                });
    }

}
