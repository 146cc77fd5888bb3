/*
 * Binds a teacher entry to item_teacher with the same rules as TeacherViewBinder1; the only
 * difference is the event a row tap posts. The image area is always shown when p is 1, and
 * otherwise only when an image address exists. The add area and the status text stay hidden. Close
 * posts a DelEvent carrying the entry's id and status name.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.my;

import android.support.annotation.NonNull;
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

public class TeacherViewBinder2 extends ItemViewBinder<TeacherListBean.DataBean.ListBean, TeacherViewBinder2.TeacherHolder> {
    @NonNull
    @Override
    protected TeacherHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflates without attaching; the RecyclerView places the returned holder's view itself.
        View view = inflater.inflate(R.layout.item_teacher, parent, false);
        return new TeacherHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull TeacherHolder holder, @NonNull final TeacherListBean.DataBean.ListBean item) {
        // p equal to 1 always shows rl3 and clears the image when the address is empty, so a
        // recycled row shows no old picture.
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
            // Otherwise rl3 depends on the image: an empty address hides rl3 and leaves
            // teacherIv's previous drawable untouched.
            if (!TextUtils.isEmpty(item.getImage())) {
                PicassoUtils.PicassoImgs(holder.teacherIv.getContext(), item.getImage(), holder.teacherIv);
                holder.rl3.setVisibility(View.VISIBLE);
            } else {
                holder.rl3.setVisibility(View.GONE);
            }

            holder.rl2.setVisibility(View.GONE);
            holder.rl2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new TeacherEvent());
                }
            });
        }
        // statusTv is hidden on each bind, so status names affect only the DelEvent.
        holder.statusTv.setVisibility(View.GONE);
        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DelEvent delEvent = new DelEvent();
                delEvent.setId(item.getId());
                delEvent.setStatusName(item.getStatus_name());
                EventBus.getDefault().post(delEvent);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EventBus matches events by class, so posting a TeacherViewBinder2 instance lets
                // subscribers tell taps on this list apart from those posted by
                // TeacherViewBinder1.
                EventBus.getDefault().post(new TeacherViewBinder2());
            }
        });
    }

    /**
     * Finds the row's views once at creation by the same item_teacher ids the other teacher
     * binders use.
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
