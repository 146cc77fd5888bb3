/*
 * Binds one teacher entry in a MultiType list to the item_teacher layout, in one of two modes
 * chosen by the entry's p field. When p is 1 the row shows the teacher image. Otherwise it shows
 * an add area that posts a TeacherEvent when tapped. In both modes the status text is shown and
 * colored by its value. The close icon posts a DelEvent with the entry's id and status name on the
 * default EventBus.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.my;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.my.TeacherListBean;
import com.welvora.zhejiangkoudaishuteacher.event.DelEvent;
import com.welvora.zhejiangkoudaishuteacher.event.TeacherEvent;
import com.welvora.zhejiangkoudaishuteacher.utils.PicassoUtils;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class TeacherViewBinder extends ItemViewBinder<TeacherListBean.DataBean.ListBean, TeacherViewBinder.TeacherHolder> {

    @NonNull
    @Override
    protected TeacherHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        View view = inflater.inflate(R.layout.item_teacher, parent, false);
        return new TeacherHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull TeacherHolder holder, @NonNull final TeacherListBean.DataBean.ListBean item) {
        // Any p other than 1, including 0, takes the add branch. Each branch sets the visibility
        // of both rl2 and rl3, so a recycled row shows only one area.
        if (item.p == 1) {
            // 查看信息
            if (!TextUtils.isEmpty(item.getImage())) {
                PicassoUtils.PicassoImgs(holder.teacherIv.getContext(), item.getImage(), holder.teacherIv);
            } else {
                holder.teacherIv.setImageDrawable(null);
            }
            holder.rl3.setVisibility(View.VISIBLE);
            holder.rl2.setVisibility(View.GONE);
        } else {
            // 添加信息
            holder.rl3.setVisibility(View.GONE);
            holder.rl2.setVisibility(View.VISIBLE);
            holder.rl2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new TeacherEvent());
                }
            });
        }
        // Set on every bind, outside the mode branches, so both modes show the status.
        holder.statusTv.setText(item.getStatus_name());
        // 判断状态的提示语的颜色
        if ("审核失败".equals(item.getStatus_name())) {
            holder.statusTv.setTextColor(ContextCompat.getColor(holder.statusTv.getContext(), R.color.price));
        } else {
            holder.statusTv.setTextColor(ContextCompat.getColor(holder.statusTv.getContext(), R.color.white));
        }
        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DelEvent delEvent = new DelEvent();
                // item is final and captured here, so a tap sends the id and status name of the
                // entry bound at that time.
                delEvent.setId(item.getId());
                delEvent.setStatusName(item.getStatus_name());
                EventBus.getDefault().post(delEvent);
            }
        });
    }

    /**
     * Looks up the row's views once per holder, so each later bind reuses them instead of
     * searching the layout again.
     */
    static class TeacherHolder extends RecyclerView.ViewHolder {
        private final ImageView teacherIv;
        private final RelativeLayout rl2;
        private final RelativeLayout rl3;
        private final TextView statusTv;
        private final ImageView close;

        public TeacherHolder(View itemView) {
            super(itemView);
            teacherIv = itemView.findViewById(R.id.iv);
            rl2 = itemView.findViewById(R.id.add_rl2);
            rl3 = itemView.findViewById(R.id.rl3);
            statusTv = itemView.findViewById(R.id.status_tv);
            close = itemView.findViewById(R.id.close);
        }
    }
}
