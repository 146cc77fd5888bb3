/*
 * Tags each field with one of the tree annotations, so code that reads those annotations can take
 * the id, parent id, label, select type and type from a NodeBean.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.question;

import com.welvora.zhejiangkoudaishuteacher.views.tree.annotation.TreeNodeId;
import com.welvora.zhejiangkoudaishuteacher.views.tree.annotation.TreeNodeLabel;
import com.welvora.zhejiangkoudaishuteacher.views.tree.annotation.TreeNodePid;
import com.welvora.zhejiangkoudaishuteacher.views.tree.annotation.TreeNodeSelectType;
import com.welvora.zhejiangkoudaishuteacher.views.tree.annotation.TreeNodeType;

public class NodeBean {

    @TreeNodeId
    public int chapter_id;

    @TreeNodePid
    public int parent_id;

    @TreeNodeLabel
    public String chapter_name;

    @TreeNodeSelectType
    public int selectType;

    @TreeNodeType
    public int type;
}
