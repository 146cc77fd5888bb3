/*
 * Serializable holder of an image url with X and Y doubles.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

import java.io.Serializable;

public class ImageBean implements Serializable{

    public String imgUrl;
    public double X;
    public double Y;

}
