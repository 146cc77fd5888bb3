/*
 * Sends a phone number and password login request and turns a successful response into a
 * LoginEvent for the screen. login calls the API with the phone, password and getCid(), and shows
 * a progress bar while the request runs. The user in the response is converted by
 * CommonUtils.setUser, and the event reaches the AccountListener given to the constructor. Only
 * non-null response data produces a callback.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.login;

import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean1;
import com.welvora.zhejiangkoudaishuteacher.event.LoginEvent;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;

public class AccountLoginP extends PresenterBase {
    private AccountListener listener;

    public AccountLoginP(BaseUI baseUI, AccountListener listener) {
        setActivity(baseUI);
        this.listener = listener;
    }

    public void login(String tel, String psd) {
        RetrofitHelper.getApiService().login(tel, psd, getCid())
                .compose(RxHelper.applyProgressBar(getActivity(), true))
                .subscribe(new RxDefaultObserver<LoginBean1>() {
                    @Override
                    public void onSuccess(LoginBean1 loginBean1) {
                        // A response with null data produces no callback at all, so the listener
                        // hears nothing in that case.
                        if (loginBean1.getData() != null) {
                            LoginEvent event = new LoginEvent();
                            event.setLogin(true);
                            // The response user is converted with CommonUtils.setUser into the
                            // LoginBean user type that LoginEvent carries.
                            LoginBean.DataBean.UserBean userBean =
                                    CommonUtils.setUser(loginBean1.getData().getUser());
                            event.setmUserBean(userBean);
                            AccountLoginP.this.listener.onLoginSuccess(event);
                        }
                    }
                });
    }

    public interface AccountListener {
        void onLoginSuccess(LoginEvent loginEvent);
    }
}
