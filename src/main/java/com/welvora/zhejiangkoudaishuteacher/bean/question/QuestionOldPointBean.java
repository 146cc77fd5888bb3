/*
 * Point record shaped like QuestionChapterBean: point_id and parent_id carry tree annotations, and
 * sub_point nests child points recursively.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.question;

import com.welvora.zhejiangkoudaishuteacher.views.tree.annotation.TreeNodeId;
import com.welvora.zhejiangkoudaishuteacher.views.tree.annotation.TreeNodePid;

import java.util.List;

public class QuestionOldPointBean {
    @TreeNodeId
    public int point_id;
    @TreeNodePid
    public int parent_id;
    public String point_name;
    public int is_parent;
    public List<QuestionOldPointBean> sub_point;
}
