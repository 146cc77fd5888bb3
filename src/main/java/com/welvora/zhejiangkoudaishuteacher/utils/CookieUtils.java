/*
 * Copies the cookie string saved in preferences into the WebView cookie store for one URL.
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

/**
 * 把登录时保存的 cookie 同步给网页,使网页请求带上登录状态
 */
public class CookieUtils {

    public static void synCookies(Context context, String url) {
        String cookie = ShareUtils.getString("cookie");
        if (TextUtils.isEmpty(cookie)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // A saved value like "a=1; b=2" is set as two cookies, "a=1" and "b=2", because setCookie
        // takes one cookie per call.
        for (String value : cookie.split(";")) {
            cookieManager.setCookie(url, value.trim());
        }
        // flush writes the store to disk so the cookies persist.
        cookieManager.flush();
    }
}
