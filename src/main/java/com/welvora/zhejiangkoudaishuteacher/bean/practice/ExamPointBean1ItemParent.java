/*
 * Draws a second-level exam point row in the tree list and builds its third-level rows. The tree
 * framework calls initChildList to turn the point's sub_point list into ExamPointBean2Item
 * children parented to this group, and onBindViewHolder to draw the row from the wrapped
 * PointBean1. Position (index against size) picks the connector background, isSelect with
 * selectType picks the check icon, and the expand state picks the arrow. Tapping the check icon
 * flips isSelect on that same PointBean1 and posts a PointSelectEvent marked with level 2 on the
 * default EventBus.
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

public class ExamPointBean1ItemParent extends TreeItemGroup<PointBean1> {

    List<PointBean2> sub_point = new ArrayList<>();

    @Override
    public List<TreeItem> initChildList(PointBean1 data) {
        // Each entry of data.sub_point becomes one ExamPointBean2Item with this group as its
        // parent, so the child rows follow the list's order.
        return ItemHelperFactory.createTreeItemList(data.sub_point, ExamPointBean2Item.class, this);
    }

    @Override
    public int initLayoutId() {
        return R.layout.item_exam_point_detail_chid1;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder) {
        PointBean1 data = getData();
        // index is 1-based and only counts when size is positive. For size 3: index 1 gives n2,
        // index 3 gives n21y and index 2 gives n21. The first-row test comes first, so with size 1
        // and index 1 the row gets n2. A size of 0 or less gives n2y.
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
        // When selected, selectType 2 shows the half-selected banxuan icon and any other value
        // shows xuanzhong. When not selected, circle3 shows regardless of selectType.
        if (data.isSelect) {//选中或者半选
            if (data.selectType == 2) {
                holder.setImageResource(R.id.iv_select, R.mipmap.banxuan);//半选
            } else {
                holder.setImageResource(R.id.iv_select, R.mipmap.xuanzhong);
            }
        } else {
            holder.setImageResource(R.id.iv_select, R.mipmap.circle3);
        }
        // The click posts the event before it changes the icon and flag, with the new selected
        // value and level 2. Selecting also sets selectType to 3, so a later rebind shows
        // xuanzhong rather than the half-selected icon. Deselecting leaves selectType as it was,
        // which has no effect while isSelect is false.
        holder.setOnClickListener(R.id.iv_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isSelect) {
                    EventBus.getDefault().post(new PointSelectEvent(data.id, false, 2));
                    holder.setImageResource(R.id.iv_select, R.mipmap.circle3);
                    data.isSelect = false;
                } else {
                    EventBus.getDefault().post(new PointSelectEvent(data.id, true, 2));
                    holder.setImageResource(R.id.iv_select, R.mipmap.xuanzhong);
                    data.isSelect = true;
                    data.selectType = 3;
                }
            }
        });
        // The arrow reflects the expand state only at bind time, so it changes when the row is
        // bound again.
        if (isExpand()) {
            holder.setImageResource(R.id.iv_arrow, R.mipmap.shouqi);
        } else {
            holder.setImageResource(R.id.iv_arrow, R.mipmap.xiala);
        }
    }
}
