/*
 * Serializable pair of an int imgId and a txt string, no behaviour.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

import java.io.Serializable;

public class BlankBean implements Serializable {

    public int imgId;
    public String txt;

}
