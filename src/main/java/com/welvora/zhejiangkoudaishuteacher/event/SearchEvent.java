/*
 * Same shape as DraftEvent: one name set in the constructor and only read afterwards.
 */
package com.welvora.zhejiangkoudaishuteacher.event;

/**
 * @describe:课程列表按课程名搜索事件,名称为空表示取消搜索
 */
public class SearchEvent {
    private String name;

    public SearchEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
