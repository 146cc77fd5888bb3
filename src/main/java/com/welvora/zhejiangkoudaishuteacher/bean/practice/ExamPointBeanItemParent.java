/*
 * Draws a top-level exam point row in the tree list and builds its second-level rows.
 * initChildList turns the point's sub_point list into ExamPointBean1ItemParent groups, and
 * onBindViewHolder draws the name, the check icon and the expand arrow from the wrapped PointBean.
 * Tapping the check icon flips isSelect on that PointBean and posts a PointSelectEvent marked with
 * level 1 on the default EventBus. Unlike the lower levels, this row does not switch its
 * background by position.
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

public class ExamPointBeanItemParent extends TreeItemGroup<PointBean> {
    public Context mContext;

    @Override
    public List<TreeItem> initChildList(PointBean data) {
        // Each PointBean1 in data.sub_point becomes an ExamPointBean1ItemParent with this item as
        // parent, which then builds its own children in turn.
        return ItemHelperFactory.createTreeItemList(data.sub_point, ExamPointBean1ItemParent.class, this);
    }

    @Override
    public int initLayoutId() {
        return R.layout.item_exam_point_detail;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder) {
        holder.setText(R.id.tv_point, getData().name);
        // A selected point with selectType 2 shows the half-selected banxuan icon. Any other
        // selected value shows xuanzhong, and an unselected point shows circle3.
        if (data.isSelect) {
            if (data.selectType == 2) {
                holder.setImageResource(R.id.iv_select, R.mipmap.banxuan);//半选
            } else {
                holder.setImageResource(R.id.iv_select, R.mipmap.xuanzhong);
            }
        } else {
            holder.setImageResource(R.id.iv_select, R.mipmap.circle3);
        }
        // Posts the event with the new selected value and level 1 before updating the view and the
        // flag. Selecting sets selectType to 3 so a rebind shows the full icon. Deselecting leaves
        // selectType unchanged.
        holder.setOnClickListener(R.id.iv_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isSelect) {
                    EventBus.getDefault().post(new PointSelectEvent(data.id, false, 1));
                    holder.setImageResource(R.id.iv_select, R.mipmap.circle3);
                    data.isSelect = false;
                } else {
                    EventBus.getDefault().post(new PointSelectEvent(data.id, true, 1));
                    holder.setImageResource(R.id.iv_select, R.mipmap.xuanzhong);
                    data.isSelect = true;
                    data.selectType = 3;
                }
            }
        });
        // The arrow matches the expand state only when the row is bound.
        if (isExpand()) {
            holder.setImageResource(R.id.iv_arrow, R.mipmap.shouqi);
        } else {
            holder.setImageResource(R.id.iv_arrow, R.mipmap.xiala);
        }
    }
}
