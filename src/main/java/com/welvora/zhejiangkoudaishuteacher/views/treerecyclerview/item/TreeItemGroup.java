package com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.item;

import java.util.ArrayList;
import java.util.List;

/**
 * A tree row with children. The children are built from the bean by initChildList when the data
 * is set; a click on the row expands or collapses them (starts collapsed).
 */
public abstract class TreeItemGroup<D> extends TreeItem<D> {
    private List<TreeItem> childs = new ArrayList<>();
    private boolean isExpand;

    @Override
    public void setData(D data) {
        super.setData(data);
        List<TreeItem> list = initChildList(data);
        childs = list != null ? list : new ArrayList<TreeItem>();
    }

    public abstract List<TreeItem> initChildList(D data);

    public List<TreeItem> getChilds() {
        return childs;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    /**
     * The rows shown under this one: its children and, for expanded child groups, their own shown
     * rows, in display order. Empty while collapsed.
     */
    public List<TreeItem> getExpandChild() {
        List<TreeItem> list = new ArrayList<>();
        if (!isExpand) {
            return list;
        }
        for (TreeItem child : childs) {
            list.add(child);
            if (child instanceof TreeItemGroup) {
                list.addAll(((TreeItemGroup) child).getExpandChild());
            }
        }
        return list;
    }
}
