/*
 * Reports network connectivity and runs work on the main thread. isNetwork combines isWifi and
 * isMobile, each of which asks ConnectivityManager about one network type. getNetWorkState instead
 * looks at the active network and maps it to NETWORK_WIFI, NETWORK_MOBILE or NETWORK_NONE. A
 * single Handler on the main Looper backs runOnUIThread and getHandler.
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class NetUtils {

    /**
     * Bound to the main Looper when the class loads, so runnables posted from any thread run on
     * the UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI = 2;
    public static final int NETWORK_NONE = -1;

    /**
     * 网络状态
     * *
     */
    public static boolean isNetwork(Context context) {
        // 初始化为有网络
        boolean status = true;
        // 网络是否可用
        boolean isWifiConnected = isWifi(context);
        boolean isGPRSConnected = isMobile(context);
        // The result is false only when neither Wi-Fi nor mobile data is connected; other network
        // types are not checked.
        if (!isWifiConnected && !isGPRSConnected) {
            status = false;
            Log.i("NetworkUtil", "无网路链接！");
        } else if (isWifiConnected && !isGPRSConnected) {
            Log.i("NetworkUtil", "wifi连接！");
        }

        return status;
    }

    /**
     * 网络状态
     * *
     */
    public static boolean isWifi(Context context) {
        boolean isConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo returns null when the device has no network of this type, which counts as
        // not connected.
        NetworkInfo mWifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWifiNetworkInfo != null) {
            isConnected = mWifiNetworkInfo.isConnected();
        }

        return isConnected;
    }

    /**
     * 网络状态
     * *
     */
    public static boolean isMobile(Context context) {
        boolean isConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mMobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mMobileNetworkInfo != null) {
            isConnected = mMobileNetworkInfo.isConnected();
        }

        return isConnected;
    }

    public static void runOnUIThread(Runnable runnable) {
        handler.post(runnable);
    }

    public static Handler getHandler() {
        return handler;
    }

    public static int getNetWorkState(Context context) {
        context = context.getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is not connected, gives NETWORK_NONE.
        if (info == null || !info.isConnected()) {
            return NetUtils.NETWORK_NONE;
        } else {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetUtils.NETWORK_WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NetUtils.NETWORK_MOBILE;
            } else {
                // A connected network of any type other than Wi-Fi or mobile is also reported as
                // NETWORK_NONE.
                return NetUtils.NETWORK_NONE;
            }
        }
    }
}
