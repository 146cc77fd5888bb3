/*
 * Message object pairing a selected tree Node with an int model value. Both fields are public and
 * can be changed after construction.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.question;

import com.welvora.zhejiangkoudaishuteacher.views.tree.bean.Node;

public class SelectExamPointEvent {
    public Node node;
    public int model;

    public SelectExamPointEvent(Node node, int model) {
        this.node = node;
        this.model = model;
    }
}
