/*
 * Holds a page number and image references kept both as a String array in imgUrl and as a list in
 * urls.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import java.io.Serializable;
import java.util.List;

public class ImageListBean implements Serializable {
    public String X; //开始点位
    public String Y; //结束点位
    public int page; //题目页码
    public String[] imgUrl;
    public List<String> urls; //截图
}
