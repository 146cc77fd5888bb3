/*
 * Carries a bare code and message, declared directly rather than through Result.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.grade;

public class GradeEditBean {

    public int code;
    public String message;
}
