/*
 * Holds one picture: its bitmap, a path that may be a local file or a URL, a name, and sketch
 * data.
 */
package com.welvora.zhejiangkoudaishuteacher.screencap.adapter;

import android.graphics.Bitmap;

import com.yinghe.whiteboardlib.bean.SketchData;

public class ImageBean {
    public Bitmap bitmap;
    public String path;
    public String name;
    public SketchData canvasData;
}
