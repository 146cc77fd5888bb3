/*
 * Reports whether given client apps are installed by asking the PackageManager about each package
 * name; the QQ check accepts either of two packages.
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检查分享、登录用到的第三方客户端是否已安装
 */
public class WxPayUtils {

    /**
     * 是否安装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    /**
     * 是否安装了QQ(含TIM)
     */
    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq") || isInstalled(context, "com.tencent.tim");
    }

    /**
     * 是否安装了新浪微博
     */
    public static boolean isSinaAvilible(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }

    private static boolean isInstalled(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, and
        // that becomes false; no other exception is caught.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
