/*
 * Loads the province list and saves a chosen province, city and country for the current user,
 * reporting through Listener. getAddress fetches the address data and treats any code other than
 * Result.SUCCESS as a failure carrying the server message. A transport error is also reported
 * through setFailed. getEditUser builds a user holding only the three area values and getUserId(),
 * turns it into request parameters with NetParamsUtils.getUpDataParams4, and sends the edit. The
 * returned user is wrapped in a logged-in LoginEvent, the same way AccountLoginP does, and passed
 * to setSaveSuccess. Both requests show a progress bar on the activity.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.login;

import com.midanix.futia.mylib.model.Result;
import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.home.ProvinceBean;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean1;
import com.welvora.zhejiangkoudaishuteacher.event.LoginEvent;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.NetParamsUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class AreaP extends PresenterBase {
    private Listener listener;

    public AreaP(BaseUI activity, Listener listener) {
        setActivity(activity);
        this.listener = listener;
    }

    public void getAddress() {
        RetrofitHelper.getApiService().getAddress()
                .compose(RxHelper.applyProgressBar(activity, true))
                .subscribe(new Observer<ProvinceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ProvinceBean provinceBean) {
                        // A reply can arrive normally yet carry an error code. That case goes to
                        // setFailed with the server message rather than to setAddressSuccess.
                        if (provinceBean.code != Result.SUCCESS) {
                            AreaP.this.listener.setFailed(provinceBean.message);
                        } else {
                            AreaP.this.listener.setAddressSuccess(provinceBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors end the stream here and are reported with the
                        // exception message, which may be null.
                        AreaP.this.listener.setFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void getEditUser(String province, String city, String country) {
        // A fresh user object is used, so only province, city, country and id are set for the
        // parameter builder.
        LoginBean.DataBean.UserBean mEditUser = new LoginBean.DataBean.UserBean();
        mEditUser.setProvince(province);
        mEditUser.setCity(city);
        mEditUser.setCountry(country);
        mEditUser.setId(getUserId());
        Map<String, String> params = NetParamsUtils.getUpDataParams4(mEditUser);
        RetrofitHelper.getApiService().editUser(params)
                .compose(RxHelper.applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<LoginBean1>() {
                    @Override
                    public void onSuccess(LoginBean1 loginBean) {
                        LoginEvent event = new LoginEvent();
                        event.setLogin(true);
                        LoginBean.DataBean.UserBean userBean =
                                CommonUtils.setUser(loginBean.getData().getUser());
                        event.setmUserBean(userBean);
                        AreaP.this.listener.setSaveSuccess(event);
                    }
                });
    }

    /**
     * Callbacks for AreaP: the loaded province data, the saved user as a LoginEvent, or a failure
     * message from getAddress.
     */
    public interface Listener {
        void setAddressSuccess(ProvinceBean provinceBean);

        void setSaveSuccess(LoginEvent event);


        void setFailed(String msg);


    }
}
