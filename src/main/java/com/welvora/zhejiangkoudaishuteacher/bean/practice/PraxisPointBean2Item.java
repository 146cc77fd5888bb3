/*
 * Leaf row of the tree list that toggles selection on tap. The selected flag lives on the bound
 * data object, so a row rebound after scrolling shows the same state. Each toggle is announced on
 * the default EventBus so other screens can track the chosen points.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import android.view.View;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.base.ViewHolder;
import com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.item.TreeItem;

import org.greenrobot.eventbus.EventBus;

public class PraxisPointBean2Item extends TreeItem<PointBean2> {

    @Override
    public int initLayoutId() {

        return R.layout.item_praxis_point_detail_chid2;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder) {
        // 最后一项使用不同的背景
        if (getData().size > 0) {
            // Only the last sibling (index equal to size) gets n3y, e.g. with size 4 the rows at
            // index 1 to 3 get n3 and index 4 gets n3y; an unset size also gets n3y.
            if (getData().index == getData().size) {
                holder.setBackgroundRes(R.id.rl_container, R.mipmap.n3y);

            } else {
                holder.setBackgroundRes(R.id.rl_container, R.mipmap.n3);

            }
        } else {
            holder.setBackgroundRes(R.id.rl_container, R.mipmap.n3y);

        }

        holder.setText(R.id.tv_point, getData().name);
        // Reads isSelect from data, which the click handler below changes, so the mark follows the
        // stored state and not the view.
        if(data.isSelect){
            holder.setVisible(R.id.iv_xuanze,true);
        }else{
            holder.setVisible(R.id.iv_xuanze,false);
        }
        holder.setImageResource(R.id.iv_select, R.mipmap.point2);
        // The listener captures this holder and reads data when clicked, so it acts on whatever is
        // bound at that moment.
        holder.setOnClickListener(R.id.rl_container, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.isSelect) {
                    // Deselecting posts only the PointSelectEvent; the view and the flag are then
                    // updated to match.
                    EventBus.getDefault().post(new PointSelectEvent(data.id, false,3));
                    holder.setVisible(R.id.iv_xuanze, false);
                    data.isSelect = false;


                } else {
                    EventBus.getDefault().post(new PointSelectEvent(data.id, true,3));
                    holder.setVisible(R.id.iv_xuanze, true);
                    data.isSelect = true;
                    // Selecting additionally posts the data object itself, so subscribers to that
                    // type hear only of selections, never of deselections.
                    EventBus.getDefault().post(data);
                }
            }
        });


    }

}
