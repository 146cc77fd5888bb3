/*
 * Third-level knowledge point leaf: id, name, position among siblings (size, index), parent
 * position fields and an isSelect flag that the leaf item toggles.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.base.BaseItemData;

import java.io.Serializable;

public class PointBean2 extends BaseItemData implements Serializable{
    public int id;
    public String name;
    public int size;
    public int index;
    public boolean isSelect;
    public int parentSize;
    public int parentIndex;

}
