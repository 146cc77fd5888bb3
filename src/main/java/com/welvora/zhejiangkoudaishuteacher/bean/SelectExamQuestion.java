/*
 * Mutable pair of a name and an int count, num, both public.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

public class SelectExamQuestion {

    public String name;

    // 题组 选择数量
    public int num;
}
