/*
 * Binds a practice title row showing title, class name and a trimmed creation time, with the
 * unread dot always hidden. Where a tap leads depends on model, which the owner sets: 2 opens the
 * result screen, 1 opens the web practice screen, and any other value makes the tap do nothing.
 * Both screens receive only the item id.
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

public class PracticeClassTitleViewBinder extends ItemViewBinder<PracticeBean, PracticeClassTitleViewBinder.ViewHolder> {
    public int model;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_practice_class_title, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final PracticeBean item) {
        holder.tv_title.setText(item.title);
        holder.tv_type.setText(item.class_name);
        // substring keeps characters from index 5 up to but not including the last one; for a
        // ten-character value abcdefghij this yields fghi. create_time must be non-null and at
        // least six characters long, or this throws.
        String time = item.create_time.substring(5,item.create_time.length() -1);
        holder.tv_time.setText(time);
        // Hidden on every bind regardless of is_read, so this row type never shows the dot.
        holder.iv_point.setVisibility(View.GONE);

        holder.rl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // model is read at tap time, so a change made after binding takes effect on the
                // next tap.
                if (model == 2) {
                    Intent intent = new Intent(holder.itemView.getContext(), PracticeResultUI.class);
                    intent.putExtra("id", item.id);
                    holder.itemView.getContext().startActivity(intent);
                } else if (model == 1){
                    Intent intent = new Intent(holder.itemView.getContext(), PracticeH5UI.class);
                    intent.putExtra("id", item.id);
                    holder.itemView.getContext().startActivity(intent);
                }
            }
        });

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_point;
        TextView tv_title;
        TextView tv_type;
        TextView tv_time;
        RelativeLayout rl_container;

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
