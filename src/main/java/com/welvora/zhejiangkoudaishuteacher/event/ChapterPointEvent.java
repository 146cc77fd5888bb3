/*
 * Holds two integer-to-string selection maps, one for dropdown points and one for chapters.
 */
package com.welvora.zhejiangkoudaishuteacher.event;

import java.util.HashMap;

/**
 * @describe:章节数据刷新
 */
public class ChapterPointEvent {
    public HashMap<Integer, String> isSelectMap;//下拉点选择集合
    public HashMap<Integer, String> isSelectChapterMap;//章节选择集合

    /**
     * Keeps the caller's maps by reference; neither map is copied.
     */
    public ChapterPointEvent(HashMap<Integer, String> isSelectMap, HashMap<Integer, String> isSelectChapterMap) {
        this.isSelectMap = isSelectMap;
        this.isSelectChapterMap = isSelectChapterMap;
    }
}
