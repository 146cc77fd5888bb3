/*
 * Carries a class id with either a list index or a name.
 */
package com.welvora.zhejiangkoudaishuteacher.event;

/**
 * @describe:更换班级信息事件
 */
public class ConvertClassEvent {
    public int id;
    public int index;
    public String name;

    /**
     * Leaves name null.
     */
    public ConvertClassEvent(int id, int index) {
        this.id = id;
        this.index = index;
    }

    /**
     * Leaves index at 0.
     */
    public ConvertClassEvent(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
