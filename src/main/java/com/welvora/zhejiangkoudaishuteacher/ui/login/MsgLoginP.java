/*
 * Presenter for SMS login: it sends a code to a phone number and logs in with that code, showing a
 * progress bar during each request. Results go back through MsgLisener. onMsgSuccess fires once
 * the code is sent, and onLoginSuccess delivers a LoginEvent after login.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.login;

import com.midanix.futia.mylib.model.Result;
import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.event.LoginEvent;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;

public class MsgLoginP extends PresenterBase {
    private MsgLisener listener;

    public MsgLoginP(BaseUI baseUI, MsgLisener msgLisener) {
        setActivity(baseUI);
        this.listener = msgLisener;
    }

    /**
     * 验证验证码
     */
    public void getYz(String sms, String tel) {
        // The fixed "1" is passed to smsLogin as given, together with the code, the phone number
        // and getCid().
        RetrofitHelper.getApiService().smsLogin("1", sms, tel,
                getCid()).compose(RxHelper.<LoginBean>applyProgressBar(activity, true)).subscribe(new RxDefaultObserver<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                // If the response has no data, no event is built and the listener is not called.
                // If data is present, the user id is stored as a string under "userId" before the
                // event is built.
                if (loginBean.getData() != null) {
                    //存储userID
                    ShareUtils.put("userId", String.valueOf(loginBean.getData().getUser().getId()));
                    LoginEvent event = new LoginEvent();
                    event.setLogin(true);
                    event.setmUserBean(loginBean.getData().getUser());
                    listener.onLoginSuccess(event);
                }
            }
        });
    }

    /**
     * 发送验证码
     */
    public void getSmsLogin(String tel) {
        RetrofitHelper.getApiService().getSms(tel)
                .compose(RxHelper.applyProgressBar(getActivity(), true))
                .subscribe(new RxDefaultObserver<Result>() {
                    @Override
                    public void onSuccess(Result result) {
                        // Called on every successful response; the Result content is not
                        // inspected.
                        listener.onMsgSuccess();
                    }
                });
    }

    public interface MsgLisener {
        void onMsgSuccess();

        void onLoginSuccess(LoginEvent event);
    }
}
