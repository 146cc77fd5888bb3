/*
 * Second-level knowledge point node: its id and name, position among siblings, selection state,
 * parent position fields and PointBean2 children. The item classes read size and index to pick row
 * backgrounds.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.base.BaseItemData;

import java.io.Serializable;
import java.util.List;

public class PointBean1 extends BaseItemData implements Serializable{
    public int id;
    public String name;
    public int size;//长度
    public int index;//脚标
    public boolean isSelect;
    public int selectType;//2-半选 3-全选
    public int parentSize;
    public int parentIndex;
    public List<PointBean2> sub_point;

}
