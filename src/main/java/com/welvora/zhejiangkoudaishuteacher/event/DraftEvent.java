/*
 * The name is set once in the constructor and only read afterwards, and null is accepted
 * unchecked.
 */
package com.welvora.zhejiangkoudaishuteacher.event;

/**
 * @describe:草稿箱按课程名搜索事件,名称为空表示取消搜索
 */
public class DraftEvent {
    private String name;

    public DraftEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
