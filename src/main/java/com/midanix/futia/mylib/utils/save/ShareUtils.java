/*
 * Reads and writes single values in the private SharedPreferences file named by SP_NAME, reopening
 * it from CommonUtils.getContext() on every call. put picks the typed setter from the value's
 * runtime class. Each getter takes the caller's default except getString. remove deletes one key
 * and clearData deletes all of them.
 */
package com.midanix.futia.mylib.utils.save;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.midanix.futia.mylib.utils.CommonUtils;

/**
 * SharedPreferences存储工具类
 * <p>
 * 封装了根据不同类型存取数据的方法
 */

public class ShareUtils {
    public static final String SP_NAME = "config";

    /**
     * 存值(自动识别类型)
     */
    public static void put(String key, Object value) {
        SharedPreferences sp = CommonUtils.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();

        // Only String, Integer, Boolean and Long values are stored. Any other type, or null,
        // matches no branch, yet the commit below still runs with nothing changed for that key.
        if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Integer) {
            edit.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            edit.putLong(key, (Long) value);
        }
        // commit writes synchronously on the calling thread, and its success result is discarded
        // here, unlike in remove.
        edit.commit();
    }

    /**
     * 取值( String类型)
     */
    public static String getString(String key) {
        SharedPreferences sp = CommonUtils.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // A missing key yields an empty string, so callers can't tell it apart from a stored empty
        // value.
        return sp.getString(key, "");
    }

    /**
     * 取值( int类型)
     */
    public static int getInt(String key, int defalut) {
        SharedPreferences sp = CommonUtils.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getInt(key, defalut);
    }

    /**
     * 取值( boolean类型)
     */
    public static boolean getBoolean(String key, boolean defalut) {
        SharedPreferences sp = CommonUtils.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defalut);
    }

    /**
     * 取值( long类型)
     */
    public static long getLong(String key, long defualt) {
        SharedPreferences sp = CommonUtils.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getLong(key, defualt);
    }

    /**
     * 删除某个Key,返回执行是否成功
     */
    public static boolean remove(String key) {
        SharedPreferences sp = CommonUtils.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.remove(key);
        return edit.commit();
    }

    /**
     * 清除所有的数据
     */
    public static void clearData() {
        SharedPreferences sp = CommonUtils.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // apply returns before the write reaches disk, unlike the commit used by put and remove.
        sp.edit().clear().apply();
    }

}
