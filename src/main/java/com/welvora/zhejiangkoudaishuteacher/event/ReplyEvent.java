/*
 * Wraps a single review id, fixed at construction and exposed through one getter.
 */
package com.welvora.zhejiangkoudaishuteacher.event;

/**
 * @describe:回复评价事件,带被回复评价的 id
 */
public class ReplyEvent {
    private String id;

    public ReplyEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
