/*
 * Callback interface for a delete request: failure message, success, or login redirect.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.listener;

public interface DelListener {
    void setFailed(String msg);
    void delSuccess();
    void toLogin();
}
