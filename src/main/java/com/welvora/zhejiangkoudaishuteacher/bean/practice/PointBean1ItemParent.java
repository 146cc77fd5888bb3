/*
 * Draws a second-level point row in the tree list and builds its third-level rows. initChildList
 * turns sub_point into PointBean2Item children parented to this group, and onBindViewHolder draws
 * the row from the wrapped PointBean1. Position (index against size) picks the background,
 * isSelect picks the circle1 or circle2 icon, and the expand state picks the up1 or down1 arrow.
 * Tapping the icon flips isSelect on the shared PointBean1 and posts a PointSelectEvent marked
 * with level 2 on the default EventBus.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import android.view.View;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.base.ViewHolder;
import com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.factory.ItemHelperFactory;
import com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.item.TreeItem;
import com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.item.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PointBean1ItemParent extends TreeItemGroup<PointBean1> {

    List<PointBean2> sub_point = new ArrayList<>();

    @Override
    public List<TreeItem> initChildList(PointBean1 data) {
        // Each PointBean2 in data.sub_point becomes a PointBean2Item with this group as parent, in
        // list order.
        return ItemHelperFactory.createTreeItemList(data.sub_point, PointBean2Item.class, this);
    }

    @Override
    public int initLayoutId() {
        return R.layout.item_point_detail_chid1;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder) {
        PointBean1 data = getData();
        // index is 1-based and is used only when size is positive. For size 3: index 1 gives n2,
        // index 3 gives n21y and index 2 gives n21. Because the first-row check comes first, a
        // lone row (size 1, index 1) gets n2. A size of 0 or less gives n2y.
        if (getData().size > 0) {
            if (getData().index == 1) {//第1个
                holder.setBackgroundRes(R.id.rl_container, R.mipmap.n2);
            } else if (getData().index == getData().size) {//最后一个
                holder.setBackgroundRes(R.id.rl_container, R.mipmap.n21y);
            } else {
                holder.setBackgroundRes(R.id.rl_container, R.mipmap.n21);
            }
        } else {
            holder.setBackgroundRes(R.id.rl_container, R.mipmap.n2y);
        }
        holder.setText(R.id.tv_point, getData().name);
        if (data.isSelect) {
            holder.setImageResource(R.id.iv_select, R.mipmap.circle1);
        } else {
            holder.setImageResource(R.id.iv_select, R.mipmap.circle2);
        }
        // Posts the event with the new selected value and level 2, then swaps the icon and stores
        // the flag. This level shows no half-selected state and does not touch selectType.
        holder.setOnClickListener(R.id.iv_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isSelect) {
                    EventBus.getDefault().post(new PointSelectEvent(data.id, false, 2));
                    holder.setImageResource(R.id.iv_select, R.mipmap.circle2);
                    data.isSelect = false;
                } else {
                    EventBus.getDefault().post(new PointSelectEvent(data.id, true, 2));
                    holder.setImageResource(R.id.iv_select, R.mipmap.circle1);
                    data.isSelect = true;
                }
            }
        });
        // The arrow is set from the expand state at bind time only.
        if (isExpand()) {
            holder.setImageResource(R.id.iv_arrow, R.mipmap.up1);
        } else {
            holder.setImageResource(R.id.iv_arrow, R.mipmap.down1);
        }
    }
}
