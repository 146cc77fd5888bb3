/*
 * Chapter record that nests child chapters through sub_chapter. Only chapter_id and parent_id
 * carry tree annotations, and no field is marked as the label.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.question;

import com.welvora.zhejiangkoudaishuteacher.views.tree.annotation.TreeNodeId;
import com.welvora.zhejiangkoudaishuteacher.views.tree.annotation.TreeNodePid;

import java.util.List;

public class QuestionChapterBean {

    @TreeNodeId
    public int chapter_id;
    @TreeNodePid
    public int parent_id;
    public String chapter_name;
    public int is_parent;
    public List<QuestionChapterBean> sub_chapter;

}
