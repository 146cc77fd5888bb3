/*
 * Serializable holder of public fields for one practice number entry.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import java.io.Serializable;

public class PracticeNumBean implements Serializable {

    public int id;
    public int count;
    public String name;
    public String num;
    public int maxCount;

}
