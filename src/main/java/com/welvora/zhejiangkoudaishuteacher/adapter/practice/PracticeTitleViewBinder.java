/*
 * Binds a practice entry (title, class name, trimmed creation time) to a list row. The click
 * action depends on the binder's model field, which is read when the tap happens. Model 2 opens
 * PracticeResultUI and model 1 opens PracticeH5UI, each passing the practice id under "id". Any
 * other model value leaves taps without effect.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeBean;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.PracticeH5UI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.PracticeResultUI;

import me.drakeet.multitype.ItemViewBinder;

public class PracticeTitleViewBinder extends ItemViewBinder<PracticeBean, PracticeTitleViewBinder.ViewHolder> {
    public int model;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_practice_title, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PracticeBean item) {
        holder.tv_title.setText(item.title);
        holder.tv_type.setText(item.class_name);
        // Drops the first five characters and the last one. For a 10-character string this keeps
        // indices 5 to 8. create_time must be non-null and at least 6 characters long, or
        // substring throws.
        String time = item.create_time.substring(5, item.create_time.length() - 1);
        holder.tv_time.setText(time);

        // The unread dot is always hidden for this row type, whatever the bean holds.
        holder.iv_point.setVisibility(View.GONE);
        holder.rl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // model is read at click time rather than bind time, so changing it on the binder
                // changes where rows already on screen navigate.
                if (model == 2) {
                    Intent intent = new Intent(holder.itemView.getContext(), PracticeResultUI.class);
                    intent.putExtra("id", item.id);
                    holder.itemView.getContext().startActivity(intent);
                } else if (model == 1) {
                    Intent intent = new Intent(holder.itemView.getContext(), PracticeH5UI.class);
                    intent.putExtra("id", item.id);
                    holder.itemView.getContext().startActivity(intent);
                }
            }
        });
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_container;
        ImageView iv_point;
        TextView tv_title, tv_type, tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_point = itemView.findViewById(R.id.iv_point);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_time = itemView.findViewById(R.id.tv_time);
            rl_container = itemView.findViewById(R.id.rl_container);
        }
    }
}
