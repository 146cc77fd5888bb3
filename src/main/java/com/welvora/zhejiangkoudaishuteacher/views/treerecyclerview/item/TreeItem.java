package com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.item;

import com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.base.ViewHolder;

/**
 * One row of the tree list, wrapping a bean (data). Subclasses give the row layout and bind it.
 */
public abstract class TreeItem<D> {
    protected D data;
    protected TreeItemGroup parentItem;

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    public TreeItemGroup getParentItem() {
        return parentItem;
    }

    public void setParentItem(TreeItemGroup parentItem) {
        this.parentItem = parentItem;
    }

    /**
     * Columns the row takes in a GridLayoutManager; 0 means the whole row.
     */
    public int getSpanSize() {
        return 0;
    }

    /**
     * The row layout, also used as the view type of the row.
     */
    public abstract int initLayoutId();

    public abstract void onBindViewHolder(ViewHolder holder);

    /**
     * Called when the row itself (not a child view with its own listener) is clicked.
     */
    public void onClick(ViewHolder holder) {
    }
}
