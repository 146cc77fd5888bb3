/*
 * Holds id, name, an int index and right_percentage as a String, which needs parsing before any
 * arithmetic.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import java.io.Serializable;

public class PracticePointResultBean implements Serializable {

    public int id;
    public String name;
    public String right_percentage;

    public int index;
}
