/*
 * Presenter for the welcome screen's automatic login. auto_info requests the current user's
 * information and turns a successful response into a LoginEvent carrying the user returned by
 * CommonUtils.setUser. Every outcome is reported through Listener, which WelcomeUI implements to
 * decide where to navigate.
 */
package com.welvora.zhejiangkoudaishuteacher.ui;

import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean1;
import com.welvora.zhejiangkoudaishuteacher.event.LoginEvent;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;

public class WelcomeP extends PresenterBase {

    private Listener listener;

    public WelcomeP(BaseUI activity, Listener listener) {
        // Stores the screen in the base presenter; auto_info passes it to the progress-bar
        // transformer as activity.
        setActivity(activity);
        this.listener = listener;
    }

    /**
     * 自动登录
     */
    public void auto_info() {
        // Progress handling is left to RxHelper. A failure goes to listener.onFail with the
        // server's message, an error after RxDefaultObserver's own toast.
        RetrofitHelper.getApiService()
                .getAutoInfo()
                .compose(RxHelper.<LoginBean1>applyProgressBar(activity, false))
                .subscribe(new RxDefaultObserver<LoginBean1>() {
                    @Override
                    public void onSuccess(LoginBean1 bean) {
                        LoginEvent loginEvent = new LoginEvent();
                        loginEvent.setLogin(true);
                        // The user in the response is passed through CommonUtils.setUser, and its
                        // return value becomes the user carried by the event.
                        LoginBean.DataBean.UserBean userBean = CommonUtils.setUser(bean.getData().getUser());
                        loginEvent.setmUserBean(userBean);
                        listener.onSuccess(loginEvent);
                    }

                    @Override
                    public void onFail(LoginBean1 bean) {
                        listener.onFail(bean.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A null message tells the listener there is no server text to show, so
                        // WelcomeUI skips the toast and goes straight to the login screen.
                        listener.onFail(null);
                    }
                });
    }

    /**
     * 回调
     */
    public interface Listener {
        /**
         * Called with a LoginEvent whose login flag is true and whose user came from the
         * auto-login response.
         */
        void onSuccess(LoginEvent loginEvent);

        void onFail(String msg);
    }
}
