/*
 * Wraps a HashMap from Integer keys to strings; the constructor stores the given map itself, not a
 * copy.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import java.util.HashMap;

public class PointMapEvent {

    public HashMap<Integer, String> isSelectMap; //传递当前选择知识点

    public PointMapEvent(HashMap<Integer, String> isSelectMap) {
        this.isSelectMap = isSelectMap;
    }
}
