/*
 * Carries a single class name string set by the constructor.
 */
package com.welvora.zhejiangkoudaishuteacher.event;

/**
 * @describe:选择班级切换显示事件
 */
public class SelectClassEvent {
    public String name;

    public SelectClassEvent(String name) {
        this.name = name;
    }
}
