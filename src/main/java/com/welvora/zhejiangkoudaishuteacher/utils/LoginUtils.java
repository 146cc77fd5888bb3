/*
 * Keeps login state in ShareUtils under the keys "isLogin", "userbean" and "cookie", and announces
 * changes by posting LoginEvent on the default EventBus. setUserBean stores the user as JSON, and
 * getUserBean reads it back. Each route to the login screen calls Logoff first, so the stored
 * state is cleared before AccountLoginUI opens.
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.midanix.futia.mylib.utils.save.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.event.LoginEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.login.AccountLoginUI;

import org.greenrobot.eventbus.EventBus;

public class LoginUtils {

    public static boolean isLogin() {
        // Returns false when the flag was never stored.
        boolean aBoolean = ShareUtils.getBoolean("isLogin", false);
        return aBoolean;
    }

    public static void toLoginUI(Context context) {
        Logoff();
        // With no account name, the literal text "null" is passed in its place.
        AccountLoginUI.start(context, "null", 200002);
    }

    public static void toLoginUIWithId(Context context, String accountName) {
        Logoff();
        AccountLoginUI.start(context, accountName, 200002);
    }

    public static void toLoginUIWithFlags(Context context, int flag) {
        Logoff();
        AccountLoginUI.start(context, "null", flag);
    }


    public static void toLoginNoBefore() {
        Logoff();
        // Closes all the activities held by MyApplication and posts a logged-out event; no login
        // screen is opened here.
        MyApplication.getInstance().destoryAllActivity();

        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setLogin(false);
        EventBus.getDefault().post(loginEvent);
    }

    public static void postLoginEvent(boolean isLogin, LoginBean.DataBean.UserBean userBean) {
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setLogin(isLogin);
        // A user is attached only to a login event with a non-null user; logout events carry none.
        if (isLogin)
            if (userBean != null)
                loginEvent.setmUserBean(userBean);
        EventBus.getDefault().post(loginEvent);
    }

    public static void Logoff() {
        ShareUtils.put("isLogin", false);
        ShareUtils.remove("userbean");
        ShareUtils.remove("cookie");
    }

    public static void setUserBean(LoginBean.DataBean.UserBean userBean) {
        ShareUtils.put("userbean", JSONObject.toJSONString(userBean));
    }

    public static LoginBean.DataBean.UserBean getUserBean() {
        String userBeanJson = ShareUtils.getString("userbean");
        // A missing or empty value gives null, and JSON that fails to parse also gives null.
        if (!TextUtils.isEmpty(userBeanJson)) {
            try {
                return JSON.parseObject(userBeanJson, LoginBean.DataBean.UserBean.class);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

}
