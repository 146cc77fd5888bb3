package com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.factory;

import com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.item.TreeItem;
import com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.item.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds tree rows from beans.
 */
public class ItemHelperFactory {

    /**
     * One row of itemClass per bean of list, in order, each under parent (null for top-level
     * rows). A null list gives an empty list.
     */
    @SuppressWarnings("unchecked")
    public static List<TreeItem> createTreeItemList(List<?> list, Class<? extends TreeItem> itemClass,
                                                    TreeItemGroup parent) {
        List<TreeItem> treeItems = new ArrayList<>();
        if (list == null || itemClass == null) {
            return treeItems;
        }
        for (Object data : list) {
            TreeItem item;
            try {
                item = itemClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalArgumentException("cannot create " + itemClass.getName(), e);
            }
            item.setParentItem(parent);
            item.setData(data);
            treeItems.add(item);
        }
        return treeItems;
    }
}
