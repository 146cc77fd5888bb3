/*
 * Divides two doubles through BigDecimal, so the quotient is rounded to ten decimal places.
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

import java.math.BigDecimal;

/**
 * 精确的浮点运算
 */
public class Arith {
    /**
     * 默认除法运算精度(小数位数)
     */
    private static final int DEF_DIV_SCALE = 10;

    /**
     * 除法,除不尽时保留10位小数,四舍五入。v2 为 0 时抛出 ArithmeticException
     */
    public static double div(double v1, double v2) {
        // Double.toString gives the short decimal form, so 0.1 stays 0.1; div(1, 3) returns
        // 0.3333333333.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, DEF_DIV_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
