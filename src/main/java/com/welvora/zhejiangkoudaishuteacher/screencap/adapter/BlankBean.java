/*
 * Holds a tile's type code, read by the add binders, and its sketch data.
 */
package com.welvora.zhejiangkoudaishuteacher.screencap.adapter;

import com.yinghe.whiteboardlib.bean.SketchData;

public class BlankBean {
    public int type;
    public SketchData canvasData;
}
