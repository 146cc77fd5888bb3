/*
 * Binds a practice row on the home list, showing title, class name and creation time, and opens
 * the result screen with the item id on every tap whatever model is. model only controls the
 * unread dot: hidden for 1, shown while is_read is 0 for 2, untouched for other values. size, set
 * by the owner, decides which row hides its bottom divider.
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
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.PracticeResultUI;

import me.drakeet.multitype.ItemViewBinder;

public class PracticeHomeListiViewBinder extends ItemViewBinder<PracticeBean, PracticeHomeListiViewBinder.ViewHolder> {
    public int model;
    public int  size;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_practice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final PracticeBean item) {
        holder.tv_title.setText(item.title);
        holder.tv_type.setText(item.class_name);
        String time = item.create_time;
        holder.tv_time.setText(time);
        // Setting visibility in every handled case stops a recycled view from keeping the previous
        // item's dot.
        if (model == 1) {
            holder.iv_point.setVisibility(View.GONE);
        } else if (model == 2) {
            if (item.is_read == 0) {
                holder.iv_point.setVisibility(View.VISIBLE);
            } else {
                holder.iv_point.setVisibility(View.GONE);
            }
        }

        // The listener captures item, so each rebind replaces it with one for the new item.
        holder.rl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(holder.itemView.getContext(), PracticeResultUI.class);
                intent.putExtra("id", item.id);
                holder.itemView.getContext().startActivity(intent);
            }
        });

        // While size is 0 or less the divider keeps whatever the recycled view had.
        if ( size>0){
            int item_position = holder.getAdapterPosition();

            // The test reduces to item_position == size: with size 3, the row at adapter position
            // 3 hides its line and every other position shows it.
            if (item_position - 1 == size - 1){
                holder.line.setVisibility(View.GONE);
            }else {
                holder.line.setVisibility(View.VISIBLE);
            }
        }

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_point;
        TextView tv_title;
        TextView tv_type;
        TextView tv_time;
        RelativeLayout rl_container;
        View line;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_point = itemView.findViewById(R.id.iv_point);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_time = itemView.findViewById(R.id.tv_time);
            rl_container = itemView.findViewById(R.id.rl_container);
            line = itemView.findViewById(R.id.line);
        }
    }
}
