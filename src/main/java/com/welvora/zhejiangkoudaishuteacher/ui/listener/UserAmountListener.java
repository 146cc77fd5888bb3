/*
 * Callback interface for a user amount request: untyped success data, failure message, or login
 * redirect.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.listener;

public interface UserAmountListener {
    void onSuccess(Object data);

    void setFailed(String msg);

    void toLogin();
}
