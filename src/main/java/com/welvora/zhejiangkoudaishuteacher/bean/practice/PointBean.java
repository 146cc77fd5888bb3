/*
 * Top-level knowledge point node for the tree list: its id and name, position fields, selection
 * state, and its PointBean1 children in sub_point, which the parent item classes turn into child
 * rows.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.base.BaseItemData;

import java.io.Serializable;
import java.util.List;

public class PointBean extends BaseItemData implements Serializable {
    public int id;
    public String name;
    public int size;
    public int index;
    public boolean isSelect;
    public int selectType;//2-半选 3-全选
    public List<PointBean1> sub_point;


}
