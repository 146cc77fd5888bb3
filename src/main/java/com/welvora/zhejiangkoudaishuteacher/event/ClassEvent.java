/*
 * Carries a single integer id, set through the constructor.
 */
package com.welvora.zhejiangkoudaishuteacher.event;

/**
 * @describe:更换年级班级信息事件
 */
public class ClassEvent {
    public int id;

    public ClassEvent(int id) {
        this.id = id;
    }
}
