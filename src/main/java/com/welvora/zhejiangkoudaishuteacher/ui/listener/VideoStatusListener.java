/*
 * Callback interface for a video status change: untyped result data, failure message, or login
 * redirect.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.listener;

public interface VideoStatusListener {
    void changeSuccess(Object data);

    void setFailed(String msg);

    void toLogin();
}
