/*
 * Stores and reads single values in one private SharedPreferences file named "config". The file is
 * opened through MyApplication.applicationContext, which must be set before any call. put writes
 * String, Integer, Boolean or Long values. The getters return the caller's default, or "" for
 * strings, when a key is missing. remove deletes one key and clearData deletes all of them.
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvora.zhejiangkoudaishuteacher.MyApplication;

public class ShareUtils {
    public static final String SP_NAME="config";
    /**
     * These key names are offered for callers to use with put and the getters; this class itself
     * never reads them.
     */
    public static final String CODETIME_KEY_REGISTER="CODETIME_REGISTER";
    public static final String CODETIME_KEY_RESETPWD="CODETIME_RESETPWD";
    /**
     * Any other type, such as a Float or null, matches no branch, so nothing is written but the
     * empty edit is still committed. commit() writes synchronously on the calling thread.
     */
    public static void put(String key,Object value){
        SharedPreferences sp= MyApplication.applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit=sp.edit();
        if(value instanceof String){
            edit.putString(key,(String)value);
        }else if (value instanceof Integer){
            edit.putInt(key,(Integer)value);
        }else if (value instanceof Boolean){
            edit.putBoolean(key,(Boolean)value);
        }else if (value instanceof Long){
            edit.putLong(key,(Long)value);
        }
        edit.commit();
    }
    public static String getString(String key){
        SharedPreferences sp=MyApplication.applicationContext.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        // A missing key gives "" rather than null.
        return sp.getString(key,"");
    }
    public static int getInt(String key, int defalut){
        SharedPreferences sp=MyApplication.applicationContext.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        return sp.getInt(key,defalut);
    }

    public static boolean getBoolean(String key, boolean defalut){
        SharedPreferences sp=MyApplication.applicationContext.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        return sp.getBoolean(key,defalut);
    }

    public static long getLong(String key, long defualt){
        SharedPreferences sp=MyApplication.applicationContext.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        return sp.getLong(key,defualt);
    }

    public static boolean remove(String key){
        SharedPreferences sp=MyApplication.applicationContext.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit= sp.edit();
        edit.remove(key);
        // Returns commit()'s result, which is true when the removal was written to storage.
        return edit.commit();
    }

    public static void clearData() {
        SharedPreferences sp=MyApplication.applicationContext.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        // apply() clears the in-memory values at once but writes to disk in the background, unlike
        // put and remove, which use commit(). This also wipes the CODETIME keys and every other
        // key in the file.
        sp.edit().clear().apply();
    }
}
