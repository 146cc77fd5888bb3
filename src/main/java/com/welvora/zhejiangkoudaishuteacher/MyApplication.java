/*
 * Application entry point that sets up shared services at startup and reacts to app-wide events.
 * onCreate first stores the instance and context. It then initializes the library Context, the
 * HTTP client, the network utilities, the database and the default EventBus with a generated
 * index, and finally registers itself on that bus. A LoginEvent opens either the home tab screen
 * or the login screen, and a ConfigEvent stores the version info that getAppInfo returns. Screens
 * registered under a name in destoryMap can be finished one by one or all together.
 */
package com.welvora.zhejiangkoudaishuteacher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.mzhy.http.okhttp.OkHttpUtils;
import com.soldetia.MyEventBusIndex;
import com.welvora.zhejiangkoudaishuteacher.bean.home.ConfigBean;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.event.ConfigEvent;
import com.welvora.zhejiangkoudaishuteacher.event.LoginEvent;
import com.welvora.zhejiangkoudaishuteacher.net.HttpManager;
import com.welvora.zhejiangkoudaishuteacher.ui.TabActivity;
import com.welvora.zhejiangkoudaishuteacher.ui.login.AccountLoginUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.LoginUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.NetWorkUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.litepal.LitePal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 应用入口:初始化网络与工具类,保存登录用户,按名字记录需要统一关闭的界面
 */
public class MyApplication extends Application {
    /**
     * Set in onCreate, so getInstance returns null before the Application is created.
     */
    private static MyApplication instance;
    public static Context applicationContext;

    /**
     * 接口地址:业务接口、题库接口、新业务接口与 H5 页面
     */
    public static String host_Address = "https://api.teacher-app.example/";
    public static String host_tiku = "https://tiku-api.example/search-tiku/";
    public static String host_java_new = "https://apinew.example/";
    public static String http_dev = "https://h5.teacher-app.example/";

    /**
     * 按名字记录的界面,destoryActivity(name) 关闭对应的界面
     */
    public Map<String, Activity> destoryMap = new HashMap<>();
    private ConfigBean.DataBean.AppVersionBean appInfo;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        applicationContext = getApplicationContext();
        // Stores the Context that RxDefaultObserver.show needs before it can show any toast.
        com.midanix.futia.mylib.utils.CommonUtils.init(this);
        OkHttpUtils.initClient(HttpManager.getClient());
        NetWorkUtils.getNetworkUtils().setApplication(this);
        LitePal.initialize(this);
        // installDefaultEventBus must run before the first EventBus.getDefault() call, so the
        // register call below uses the indexed bus built here.
        EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();
        EventBus.getDefault().register(this);
    }

    /**
     * Registering a second Activity under an existing name replaces the first, which can then no
     * longer be finished through the map.
     */
    public void addDestoryActivity(Activity activity, String activityName) {
        destoryMap.put(activityName, activity);
    }

    /**
     * 关闭名字为 activityName 的界面
     */
    public void destoryActivity(String activityName) {
        // remove also drops the entry, so the map does not keep the finished Activity; an unknown
        // name does nothing.
        Activity activity = destoryMap.remove(activityName);
        if (activity != null) {
            activity.finish();
        }
    }

    public void destoryAllActivity() {
        // Iterates over a copy of the values, so changes made to destoryMap while the screens
        // finish cannot break the loop.
        for (Activity activity : new ArrayList<>(destoryMap.values())) {
            activity.finish();
        }
        destoryMap.clear();
    }

    /**
     * 退出应用
     */
    public void exit() {
        destoryAllActivity();
        // Ends the process right after requesting the finishes, without waiting for the Activities
        // to close.
        System.exit(0);
    }

    public ConfigBean.DataBean.AppVersionBean getAppInfo() {
        return appInfo;
    }

    public LoginBean.DataBean.UserBean getSharedUserBean() {
        return CommonUtils.getSharedUserBean();
    }

    public void setUserBean(LoginBean.DataBean.UserBean userBean) {
        CommonUtils.setUserBean(userBean);
    }

    public boolean isLogin() {
        return LoginUtils.isLogin();
    }

    /**
     * 登录成功:保存用户并进入首页;退出登录:回到登录界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        if (event.isLogin()) {
            // A login event without a user leaves the stored user bean unchanged.
            if (event.getmUserBean() != null) {
                setUserBean(event.getmUserBean());
            }
            ShareUtils.put("isLogin", true);
            Intent intent = new Intent(this, TabActivity.class);
            // The Application context has no task of its own, so starting an Activity from it
            // needs NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            LoginUtils.Logoff();
            AccountLoginUI.start(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigEvent(ConfigEvent event) {
        // A config event without version info keeps the previous appInfo.
        if (event.getAppInfo() != null) {
            appInfo = event.getAppInfo();
        }
    }
}
