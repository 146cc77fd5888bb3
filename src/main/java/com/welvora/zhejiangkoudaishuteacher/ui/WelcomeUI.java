/*
 * Launch screen that decides where the app starts from two stored flags. Before the guide has been
 * seen, it opens GuideUI after two seconds. Once the guide has been seen but nobody is logged in,
 * it opens the account login screen after two seconds. With a logged-in user, WelcomeP's automatic
 * login runs and onSuccess or onFail picks the next screen. Independently, prepareData fetches the
 * app configuration and stores it through ConfigUtils.
 */
package com.welvora.zhejiangkoudaishuteacher.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.home.ConfigBean;
import com.welvora.zhejiangkoudaishuteacher.event.LoginEvent;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.login.AccountLoginUI;
import com.welvora.zhejiangkoudaishuteacher.ui.login.AreaUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ConfigUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class WelcomeUI extends BaseUI implements WelcomeP.Listener {

    WelcomeP presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome_ui;
    }

    @Override
    protected void back() {

    }

    @Override
    protected void setControlBasis() {
        // The analytics SDK is initialised first, before any routing happens.
        ZhugeSDK.getInstance().init(getActivity());
        presenter = new WelcomeP(this, this);
        // Both flags default to false, so a fresh install with nothing stored always goes to the
        // guide screen.
        if (ShareUtils.getBoolean("ISGUIDE", false)) {
            if (ShareUtils.getBoolean("isLogin", false)) {
                presenter.auto_info();
            } else {
                Intent intent = new Intent(this, AccountLoginUI.class);
                // java.util.Timer runs the task on its own background thread after 2000 ms; the
                // task finishes this screen and then starts the login screen.
                Timer timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        WelcomeUI.this.finish();
                        startActivity(intent);
                    }
                };
                timer.schedule(timerTask, 2000);
            }
        } else {
            Intent intent = new Intent(this, GuideUI.class);
            Timer timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    WelcomeUI.this.finish();
                    startActivity(intent);
                }
            };
            timer.schedule(timerTask, 2000);
        }

    }

    @Override
    protected void prepareData() {
        // Runs the configuration request alongside the routing started in setControlBasis; neither
        // waits for the other.
        configuration();
    }
    private void configuration() {
        RetrofitHelper.getApiService().getConfig()
                .compose(RxHelper.<ConfigBean>applyProgressBar(this, false))
                .subscribe(new RxDefaultObserver<ConfigBean>() {
                    @Override
                    public void onSuccess(ConfigBean bean) {
                        // Only a successful response is stored; a failure goes through the default
                        // RxDefaultObserver handling and nothing is stored.
                        ConfigUtils.setConfig(bean);
                    }

                    @Override
                    public void onFail(ConfigBean bean) {
                        super.onFail(bean);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onSuccess(LoginEvent loginEvent) {
        // A missing event or user is handled like a failed login and sends the user to the account
        // login screen.
        if (loginEvent != null && loginEvent.getmUserBean() != null) {
            boolean flag = CommonUtils.checkArea(loginEvent.getmUserBean());
            // When the area check fails, AreaUI is opened without finishing this screen, so
            // WelcomeUI stays in the back stack.
            if (!flag) {
                Intent intent = new Intent(this, AreaUI.class);
                startActivity(intent);
            } else {
                // On success no screen is started here; the LoginEvent is posted and this screen
                // finishes, so the next screen depends on whoever subscribes to that event.
                EventBus.getDefault().post(loginEvent);
                finish();
            }
        } else {
            Intent intent = new Intent(this, AccountLoginUI.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onFail(String msg) {
        // An empty or null message, as sent after a network error, produces no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
        Intent intent = new Intent(this, AccountLoginUI.class);
        startActivity(intent);
        finish();
    }

    public void toMain() {
        // Unlike the other timers, this one waits 1000 ms and starts TabActivity before finishing
        // this screen.
        Intent intent = new Intent(this, TabActivity.class);
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                startActivity(intent);
                WelcomeUI.this.finish();
            }
        };
        timer.schedule(timerTask, 1000);
    }


}
