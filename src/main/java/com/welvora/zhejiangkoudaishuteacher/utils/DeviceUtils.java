/*
 * Supplies a per-install device identifier and caches it in memory and in private preferences, so
 * later calls, even after a restart, return the same string.
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceUtils {
    private static final String PREFS_NAME = "device_info";
    private static final String KEY_UNIQUE_ID = "unique_id";
    /**
     * 部分旧设备上所有机器都相同的 ANDROID_ID,不能用来区分设备
     */
    private static final String BAD_ANDROID_ID = "9774d56d682e549c";

    private static String uniqueId;

    /**
     * 设备唯一标识(接口的 client_Id 参数):优先用 ANDROID_ID,取不到时生成一个 UUID 保存起来,
     * 以后每次都返回同一个值
     */
    public static synchronized String getUniqueId(Context context) {
        // After the first call in a process, the static copy skips the preferences read.
        if (!TextUtils.isEmpty(uniqueId)) {
            return uniqueId;
        }
        SharedPreferences sp = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_UNIQUE_ID, null);
        if (TextUtils.isEmpty(id)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(androidId) && !BAD_ANDROID_ID.equals(androidId)) {
                id = androidId;
            } else {
                // Hyphens are stripped, so the fallback is 32 hex characters.
                id = UUID.randomUUID().toString().replace("-", "");
            }
            // apply writes asynchronously; the in-memory copy set below covers reads until the
            // write lands.
            sp.edit().putString(KEY_UNIQUE_ID, id).apply();
        }
        uniqueId = id;
        return uniqueId;
    }
}
