/*
 * Draws a top-level knowledge point row and builds its second-level rows. initChildList wraps each
 * sub_point entry in a PointBean1ItemParent, and onBindViewHolder draws the name, the circle1 or
 * circle2 icon from isSelect and the up1 or down1 arrow from the expand state. Tapping the icon
 * flips isSelect on the wrapped PointBean and posts a PointSelectEvent marked with level 1 on the
 * default EventBus. This row keeps one background whatever its position.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import android.content.Context;
import android.view.View;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.base.ViewHolder;
import com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.factory.ItemHelperFactory;
import com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.item.TreeItem;
import com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.item.TreeItemGroup;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PointBeanItemParent extends TreeItemGroup<PointBean> {
    public Context mContext;

    @Override
    public List<TreeItem> initChildList(PointBean data) {
        // Children are PointBean1ItemParent groups, which build their own PointBean2Item rows,
        // giving a three-level tree.
        return ItemHelperFactory.createTreeItemList(data.sub_point, PointBean1ItemParent.class, this);
    }

    @Override
    public int initLayoutId() {
        return R.layout.item_point_detail;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder) {
        holder.setText(R.id.tv_point, getData().name);
        if (data.isSelect) {
            holder.setImageResource(R.id.iv_select, R.mipmap.circle1);
        } else {
            holder.setImageResource(R.id.iv_select, R.mipmap.circle2);
        }
        // The event carries the point id, the new selected value and level 1, and is posted before
        // the icon and flag change.
        holder.setOnClickListener(R.id.iv_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isSelect) {
                    EventBus.getDefault().post(new PointSelectEvent(data.id, false, 1));
                    holder.setImageResource(R.id.iv_select, R.mipmap.circle2);
                    data.isSelect = false;
                } else {
                    EventBus.getDefault().post(new PointSelectEvent(data.id, true, 1));
                    holder.setImageResource(R.id.iv_select, R.mipmap.circle1);
                    data.isSelect = true;
                }
            }
        });
        // The arrow is set from the expand state only when the row is bound.
        if (isExpand()) {
            holder.setImageResource(R.id.iv_arrow, R.mipmap.up1);
        } else {
            holder.setImageResource(R.id.iv_arrow, R.mipmap.down1);
        }
    }
}
