/*
 * Middle level of a three-level tree list, built on the treerecyclerview item classes. Its
 * children are made from data.sub_point, one PraxisPointBean2Item leaf per entry, with this group
 * as their parent. Binding picks the row background from the node's place among its siblings and
 * shows the expand state in iv_select.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.base.ViewHolder;
import com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.factory.ItemHelperFactory;
import com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.item.TreeItem;
import com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.item.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

public class PraxisPointBean1ItemParent extends TreeItemGroup<PointBean1> {


    List<PointBean2> sub_point = new ArrayList<>();


    @Override
    public int initLayoutId() {
        return R.layout.item_point_detail_chid1;
    }

    @Override
    public List<TreeItem> initChildList(PointBean1 data) {
        // Each child's parent is set to this group, so expanding or collapsing this node shows or
        // hides them.
        return ItemHelperFactory.createTreeItemList(data.sub_point, PraxisPointBean2Item.class, PraxisPointBean1ItemParent.this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder) {
        // 根据在同级中的位置选择背景
        if (getData().size > 0) {
            if (getData().index == 1) {
                holder.setBackgroundRes(R.id.rl_container, R.mipmap.n2);
            } else if (getData().index == getData().size) {
                holder.setBackgroundRes(R.id.rl_container, R.mipmap.n21y);
            } else {
                holder.setBackgroundRes(R.id.rl_container, R.mipmap.n21);
            }

        } else {

            // Reached when size is zero or negative, i.e. no sibling count was set.
            holder.setBackgroundRes(R.id.rl_container, R.mipmap.n2y);
        }
        holder.setText(R.id.tv_point, getData().name);
        holder.setVisible(R.id.iv_arrow, false);
        // iv_select carries the expand/collapse icon here, not a selection mark, since the arrow
        // view is hidden.
        if (isExpand()) {
            holder.setImageResource(R.id.iv_select,R.mipmap.shouqi);
        } else {
            holder.setImageResource(R.id.iv_select,R.mipmap.xiala);
        }
    }
}
