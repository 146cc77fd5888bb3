/*
 * Pairs a selected tree Node with the fragment position of the pick.
 */
package com.welvora.zhejiangkoudaishuteacher.event;

import com.welvora.zhejiangkoudaishuteacher.views.tree.bean.Node;

/**
 * @describe:选择点信息
 */
public class SelectPointEvent {
    /**
     * Fully qualified, though the import already names the same Node type.
     */
    public com.welvora.zhejiangkoudaishuteacher.views.tree.bean.Node node;//点选返回数据
    public int fragmentPosition;//点选的position

    public SelectPointEvent(Node node, int fragmentPosition) {
        this.node = node;
        this.fragmentPosition = fragmentPosition;
    }
}
