/*
 * Carries a tag point id and selection type, optionally with the fragment position it came from.
 */
package com.welvora.zhejiangkoudaishuteacher.event;

/**
 * @describe:筛选已选标签点事件
 */
public class PointTagEvent {
    public int id;
    public int fragmentPosition;//点选的position
    public int selectType;//是否选中

    public PointTagEvent(int id, int selectType, int fragmentPosition) {
        this.id = id;
        this.selectType = selectType;
        this.fragmentPosition=fragmentPosition;
    }

    /**
     * Leaves fragmentPosition at its default of 0.
     */
    public PointTagEvent(int id, int selectType) {
        this.id = id;
        this.selectType = selectType;
    }
}
