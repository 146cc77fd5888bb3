/*
 * Exchanges a third-party sign-in token for an app login through one of three API calls, then
 * decides from the returned user whether sign-in is complete. Each of the three methods sends the
 * fixed "student" and "3" arguments plus getCid() from the base presenter, wraps the request in
 * the progress-bar transformer, and on success stores the user id under "userId" in ShareUtils. A
 * user with a non-empty telephone is reported through onLoginSuccess; otherwise onThreeLogin
 * receives the provider label so the screen can continue with a follow-up step.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.login.presenter;

import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.event.LoginEvent;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;

public class ThreeLoginP extends PresenterBase {

    /**
     * Receives every outcome; it is set once in the constructor and must be non-null before any
     * response arrives, since each onSuccess calls it without a null check.
     */
    private ThreeLoginListener listener;

    public ThreeLoginP(BaseUI baseUI, ThreeLoginListener listener) {
        // Registers the screen with PresenterBase so getActivity() can feed the progress-bar
        // transformer in each request.
        setActivity(baseUI);
        this.listener = listener;
    }

    public void getQQLogin(String token){
        RetrofitHelper.getApiService().getQQ("student",token,getCid(),"3")
                .compose(RxHelper.applyProgressBar(getActivity(),true))
                .subscribe(new RxDefaultObserver<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        // The user id is saved to ShareUtils in both branches below, so a user
                        // routed to onThreeLogin already has "userId" persisted.
                        String telephone = loginBean.getData().getUser().getTelephone();
                        ShareUtils.put("userId",String.valueOf(loginBean.getData().getUser().getId()));
                        // Null and "" both count as no phone: telephone null or "" calls
                        // onThreeLogin("QQ"), and any other string builds a LoginEvent with login
                        // set to true and the user attached.
                        if(telephone != null && !"".equals(telephone)){
                            LoginEvent loginEvent = new LoginEvent();
                            loginEvent.setLogin(true);
                            loginEvent.setmUserBean(loginBean.getData().getUser());
                            listener.onLoginSuccess(loginEvent);
                        }else {
                            listener.onThreeLogin("QQ");
                        }
                    }
                });
    }

    public void getWxLogin(String token, String uid, String openid){
        // Unlike the QQ call, this one also forwards uid and openid, in that order, between
        // getCid() and "3".
        RetrofitHelper.getApiService().getWx("student",token,getCid(),uid,openid,"3")
                .compose(RxHelper.applyProgressBar(getActivity(),true))
                .subscribe(new RxDefaultObserver<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        String telephone = loginBean.getData().getUser().getTelephone();
                        ShareUtils.put("userId",String.valueOf(loginBean.getData().getUser().getId()));
                        if(telephone != null && !"".equals(telephone)){
                            LoginEvent loginEvent = new LoginEvent();
                            loginEvent.setLogin(true);
                            loginEvent.setmUserBean(loginBean.getData().getUser());
                            listener.onLoginSuccess(loginEvent);
                        }else {
                            listener.onThreeLogin("微信");
                        }
                    }
                });
    }

    public void getWeibo(String token, String id){
        // Sends id as the provider account key; the success handling below matches the other two
        // methods except for the label.
        RetrofitHelper.getApiService().getWeibo("student",token,getCid(),id,"3")
                .compose(RxHelper.applyProgressBar(getActivity(),true))
                .subscribe(new RxDefaultObserver<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        String telephone = loginBean.getData().getUser().getTelephone();
                        ShareUtils.put("userId",String.valueOf(loginBean.getData().getUser().getId()));
                        if(telephone != null && !"".equals(telephone)){
                            LoginEvent loginEvent = new LoginEvent();
                            loginEvent.setLogin(true);
                            loginEvent.setmUserBean(loginBean.getData().getUser());
                            listener.onLoginSuccess(loginEvent);
                        }else {
                            listener.onThreeLogin("微博");
                        }
                    }
                });
    }

    /**
     * At most one of the two methods fires per response, and only on success, because onSuccess is
     * the only override in each observer; failed requests reach neither.
     */
    public interface ThreeLoginListener{
        void onLoginSuccess(LoginEvent loginEvent);
        void onThreeLogin(String str);
    }

}
