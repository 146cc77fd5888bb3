/*
 * Holds a login flag and a user bean from LoginBean, each read and written through its own getter
 * and setter.
 */
package com.welvora.zhejiangkoudaishuteacher.event;

import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;

/**
 * @describe:登录/注册事件
 */
public class LoginEvent {
    /**
     * False until setLogin runs; mUserBean likewise starts null.
     */
    private boolean isLogin;
    private LoginBean.DataBean.UserBean mUserBean;

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public LoginBean.DataBean.UserBean getmUserBean() {
        return mUserBean;
    }

    public void setmUserBean(LoginBean.DataBean.UserBean mUserBean) {
        this.mUserBean = mUserBean;
    }
}
