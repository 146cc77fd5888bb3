/*
 * Has no fields or methods, so it carries no data.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

public class PraxisDetailStu {
}
