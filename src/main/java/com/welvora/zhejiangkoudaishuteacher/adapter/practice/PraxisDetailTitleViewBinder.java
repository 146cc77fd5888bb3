/*
 * Binds a PraxisResultTitle into a RecyclerView row through the multitype ItemViewBinder contract.
 * onCreateViewHolder inflates the row and caches its two TextViews in ViewHolder. onBindViewHolder
 * then fills them from the item each time the row is shown or reused.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PraxisResultTitle;

import me.drakeet.multitype.ItemViewBinder;

public class PraxisDetailTitleViewBinder extends ItemViewBinder<PraxisResultTitle, PraxisDetailTitleViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing parent with attachToRoot false lets the layout's own LayoutParams apply, while
        // RecyclerView stays responsible for attaching the row.
        View root = inflater.inflate(R.layout.item_praxis_detail, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PraxisResultTitle resultTitle) {
        holder.tvTitle.setText(resultTitle.getTitle());
        // The time is wrapped in fixed Chinese text (时间： before it, 布置 after it), so a time of
        // 09:00 shows as 时间：09:00布置.
        holder.tvTime.setText("时间："+resultTitle.getTime()+"布置");
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle,tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
