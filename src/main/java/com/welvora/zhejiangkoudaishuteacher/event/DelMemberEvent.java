/*
 * Carries a member's id, index, type and name, all set together by the single constructor with no
 * checks.
 */
package com.welvora.zhejiangkoudaishuteacher.event;

/**
 * @describe:班级删除成员事件
 */
public class DelMemberEvent {
    public int id;
    public int index;
    public int type;
    public String name;

    public DelMemberEvent(int id, int index, int type, String name) {
        this.id = id;
        this.index = index;
        this.type = type;
        this.name = name;
    }
}
