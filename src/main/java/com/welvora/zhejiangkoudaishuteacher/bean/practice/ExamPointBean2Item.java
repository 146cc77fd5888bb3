/*
 * Draws a third-level exam point leaf row from a PointBean2. The background depends on the row's
 * position, and the check icon and click handling depend on isSelect. Tapping the icon flips
 * isSelect on the shared PointBean2 and posts a PointSelectEvent marked with level 3 on the
 * default EventBus.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import android.view.View;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.base.ViewHolder;
import com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.item.TreeItem;

import org.greenrobot.eventbus.EventBus;

public class ExamPointBean2Item extends TreeItem<PointBean2> {

    @Override
    public int initLayoutId() {
        return R.layout.item_exam_point_detail_chid2;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder) {
        // Only the last row of a positive size gets n3y. For size 4, index 4 gives n3y and index 1
        // to 3 give n3. A size of 0 or less also gives n3y.
        if (getData().size > 0) {
            if (getData().index == getData().size) {//最后一个
                holder.setBackgroundRes(R.id.rl_container, R.mipmap.n3y);
            } else {
                holder.setBackgroundRes(R.id.rl_container, R.mipmap.n3);
            }
        } else {
            holder.setBackgroundRes(R.id.rl_container, R.mipmap.n3y);
        }
        holder.setText(R.id.tv_point, getData().name);
        if (data.isSelect) {
            holder.setImageResource(R.id.iv_select, R.mipmap.xuanzhong);
        } else {
            holder.setImageResource(R.id.iv_select, R.mipmap.circle2);
        }
        // This block runs after the one above and sets the same view, so it decides what shows:
        // xuanzhong when selected, circle3 otherwise.
        if (data.isSelect) {
            holder.setImageResource(R.id.iv_select, R.mipmap.xuanzhong);
        } else {
            holder.setImageResource(R.id.iv_select, R.mipmap.circle3);
        }
        // Posts the event with the new selected value and level 3, then updates the icon and the
        // flag. PointBean2 has no selectType, so only isSelect changes.
        holder.setOnClickListener(R.id.iv_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isSelect) {
                    EventBus.getDefault().post(new PointSelectEvent(data.id, false, 3));
                    holder.setImageResource(R.id.iv_select, R.mipmap.circle3);
                    data.isSelect = false;
                } else {
                    EventBus.getDefault().post(new PointSelectEvent(data.id, true, 3));
                    holder.setImageResource(R.id.iv_select, R.mipmap.xuanzhong);
                    data.isSelect = true;
                }
            }
        });
    }

}
