/*
 * Pairs a video id with a list index fixed at construction; nothing here checks that pos still
 * matches id.
 */
package com.welvora.zhejiangkoudaishuteacher.event;

/**
 * @describe:删除课程视频事件,带视频 id 和它在列表里的位置
 */
public class PopEvent {
    private String id;
    private int pos;

    public PopEvent(String id, int pos) {
        this.id = id;
        this.pos = pos;
    }

    public String getId() {
        return id;
    }

    public int getPos() {
        return pos;
    }
}
