/*
 * Returns the first three characters of the string; input shorter than three characters throws
 * StringIndexOutOfBoundsException.
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

import android.os.Build;
import android.support.annotation.RequiresApi;

public class DecimalUtils {
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static String decimalFormat(String f) {
        // 截取前三个字符
        String p = f.substring(0, 3);
        return p;
    }
}
