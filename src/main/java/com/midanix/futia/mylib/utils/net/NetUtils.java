/*
 * Reports the device's connectivity through ConnectivityManager, either as per-transport yes/no
 * checks or as one code for the active network, and holds a main-thread Handler for posting work
 * to the UI thread. isNetwork combines isWifi and isMobile, while getNetWorkState looks only at
 * the active network.
 */
package com.midanix.futia.mylib.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * 网络状态的判断类
 */
public class NetUtils {

    public static final String TAG = "NetUtils";

    public final static int NETWORK_NONE = -1;

    public final static int NETWORK_MOBILE = 1;

    public final static int NETWORK_WIFI = 2;

    /**
     * Bound to the main Looper when the class loads, so runnables posted through runOnUIThread or
     * getHandler run on the UI thread whatever thread posts them.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static boolean isNetwork(Context context) {
        boolean wifiCheck = isWifi(context);
        boolean mobileCheck = isMobile(context);

        // Returns true when either transport is connected. The wifi message is logged only when
        // wifi is up and mobile is not, and the both-connected case returns true without logging.
        if ((!wifiCheck) && (!mobileCheck)) {
            Log.i(TAG, "无网路链接！");
            return false;
        } else if ((wifiCheck) && (!mobileCheck)) {
            Log.i(TAG, "wifi连接！");
        }
        return true;
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager netManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = netManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A device with no wifi network entry yields null, which is reported as not connected.
        return networkInfo != null ? networkInfo.isConnected() : false;
    }

    public static boolean isMobile(Context context) {
        ConnectivityManager netManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = netManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return networkInfo != null ? networkInfo.isConnected() : false;
    }

    public static void runOnUIThread(Runnable runnable) {
        handler.post(runnable);
    }

    public static Handler getHandler() {
        return handler;
    }

    /**
     * 获取当前网络状态
     *
     * @return -1：没有网络　1：移动网络　2：WIFI网络
     */
    public static int getNetWorkState(Context context) {

        int netType = NETWORK_NONE;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = connectivityManager.getActiveNetworkInfo();

        // A connected network of any type other than wifi or mobile falls through the switch and
        // leaves the result at NETWORK_NONE, the same code as no connection.
        if (ni != null && ni.isConnected()) {
            switch (ni.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    netType = NETWORK_WIFI;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    netType = NETWORK_MOBILE;
                    break;
            }
        }
        return netType;
    }
}
