/*
 * Carries two integers, type and sort, set together by the constructor.
 */
package com.welvora.zhejiangkoudaishuteacher.event;

/**
 * @describe:试题列表排序事件
 */
public class SortEvent {
    public int type;
    public int sort;

    public SortEvent(int type, int sort) {
        this.type = type;
        this.sort = sort;
    }
}
