/*
 * Binds one selectable class row and reports each tap through the default EventBus by posting the
 * ClassBean itself. A class with is_send equal to 1 is shown as already sent and cannot change;
 * any other class toggles its isSelect flag on each tap, and the row icon follows that flag.
 * Divider lines depend on adapter position: the first row shows its top line, and the row at
 * position end - 1 hides its bottom line.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassBean;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class ClassListViewBinder extends ItemViewBinder<ClassBean, ClassListViewBinder.ViewHolder> {
    /**
     * Row count set by the owner; while it is 0 or less the bottom divider is left as the recycled
     * view had it.
     */
    public int end;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_class, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final ClassBean item) {
        holder.tv_class_name.setText(item.period + item.school_name + item.grade_name + item.name);
        // Both branches set icon and text color so a recycled view never keeps the previous
        // class's look.
        if (item.is_send == 1) {
            holder.iv_select.setImageResource(R.mipmap.circle2);
            holder.tv_class_name.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.e1));
        } else {
            holder.iv_select.setImageResource(item.isSelect ? R.mipmap.circle1 : R.mipmap.circle);
            holder.tv_class_name.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.black));
        }
        holder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The same object is posted here before the check and, for an unsent class, posted
                // again after isSelect flips, so subscribers receive it twice for such a tap.
                EventBus.getDefault().post(item);
                if (item.is_send == 1) {
                    //已经发送过了
                    ToastUtils.showToast("该班级已经发送过了");
                    holder.iv_select.setImageResource(R.mipmap.circle2);
                    holder.tv_class_name.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.e1));
                } else {
                    holder.tv_class_name.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.black));
                    if (item.isSelect) {
                        holder.iv_select.setImageResource(R.mipmap.circle);
                        item.isSelect = false;
                        EventBus.getDefault().post(item);
                    } else {
                        holder.iv_select.setImageResource(R.mipmap.circle1);
                        item.isSelect = true;
                        EventBus.getDefault().post(item);
                    }
                }

            }
        });
        // Only the first row draws a top divider; every other row hides it, which also resets
        // recycled views.
        if (holder.getAdapterPosition() == 0) {
            holder.line_top.setVisibility(View.VISIBLE);
        } else {
            holder.line_top.setVisibility(View.GONE);
        }
        // With end set to 4, the row at position 3 hides its bottom divider and positions 0 to 2
        // show it.
        if (end > 0) {
            if (holder.getAdapterPosition() == end - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_select;
        TextView tv_class_name;
        View line;
        View line_top;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_select = itemView.findViewById(R.id.iv_select);
            tv_class_name = itemView.findViewById(R.id.tv_class_name);
            line = itemView.findViewById(R.id.line);
            line_top = itemView.findViewById(R.id.line_top);
        }
    }
}
