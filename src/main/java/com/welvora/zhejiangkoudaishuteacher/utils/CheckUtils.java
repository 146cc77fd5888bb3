/*
 * Checks whether a string consists only of digit characters.
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

import android.text.TextUtils;

/**
 * 输入校验
 */
public class CheckUtils {

    /**
     * 是否全为数字("12" 是, "1.5"、"-1"、"" 不是)
     */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits such as full-width ones, so those
            // strings pass too.
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
