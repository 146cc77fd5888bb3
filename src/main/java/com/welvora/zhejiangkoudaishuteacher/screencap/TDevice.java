/*
 * Static helpers that read screen, system-bar and memory figures from the Android framework and
 * change an activity's window. They hold no state, so each call asks the framework again. Bar
 * heights come from the platform's own dimension resources, looked up by name, and navigation-bar
 * detection compares the display's full size with the size apps may use.
 */
package com.welvora.zhejiangkoudaishuteacher.screencap;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

/**
 * 设备信息:屏幕尺寸、状态栏与导航栏高度、内存大小,以及全屏、透明状态栏与复制文字
 */
public class TDevice {

    /**
     * Reads the resource display metrics, which can leave out system bars, so the result can be
     * smaller than getRealScreenSize.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 含状态栏与导航栏的屏幕真实尺寸:[宽, 高]
     */
    public static int[] getRealScreenSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        return new int[]{size.x, size.y};
    }

    public static int getStatusBarHeight(Context context) {
        return getDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getDimen(context, "navigation_bar_height");
    }

    private static int getDimen(Context context, String name) {
        // Looks the name up among the platform's own dimen resources; getIdentifier gives 0 when
        // there is no such resource, so callers get 0 instead of an exception.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 真实高度大于可用高度时,屏幕上有导航栏
     */
    public static boolean checkDeviceHasNavigationBar(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        // Either axis counts, so a bar on the side in landscape is found too; e.g. real 1080x2340
        // against usable 1080x2214 differs by 126 and gives true.
        return real.heightPixels - usable.heightPixels > 0 || real.widthPixels - usable.widthPixels > 0;
    }

    /**
     * 内存总量,单位 GB
     */
    public static long getTotalMemorySize(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Integer division truncates: 4,000,000,000 bytes / 1,073,741,824 gives 3, not 3.7.
        return memoryInfo.totalMem / (1024L * 1024L * 1024L);
    }

    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 状态栏透明,内容延伸到状态栏下面
     */
    public static void transStatusBar(Activity activity) {
        // setStatusBarColor exists only from API 21, so older devices are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public static void copyTextToBoard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
