/*
 * Draws a class tab as a single text row: the class name, or "全部" when the id is not positive,
 * coloured blue if selected and grey otherwise. A tap turns the text blue at once and posts the
 * ClassBean on the default EventBus, leaving selection handling to subscribers.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassBean;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class TabClassViewBinder extends ItemViewBinder<ClassBean, TabClassViewBinder.ViewHolder> {

    /**
     * Refreshed from the row's view on each bind; the click listener reads it to get the colour.
     */
    Context context;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ClassBean item) {
        context = holder.itemView.getContext();

        if (item != null) {
            // An id of 0 or below shows "全部" in place of the name, e.g. id 0.
            if (item.id > 0) {
                holder.tv_content.setText(item.name);
            } else {
                holder.tv_content.setText("全部");
            }

            if (item.isSelect) {
                holder.tv_content.setTextColor(context.getResources().getColor(R.color.blue));
            } else {
                holder.tv_content.setTextColor(context.getResources().getColor(R.color.c_66));
            }
        }

        holder.tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click changes only the text colour, not isSelect, so the next bind resets
                // the colour from isSelect.
                holder.tv_content.setTextColor(context.getResources().getColor(R.color.blue));
                EventBus.getDefault().post(item);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
        }

        TextView tv_content;

    }
}
