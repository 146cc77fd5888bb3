/*
 * Inflates a video-entry row for the practice point result list, where the row content is fixed by
 * the layout. The bound BlankBean carries no data that is read. Binding only attaches a click
 * handler to the row's container, and that handler shows a fixed toast through ToastUtils.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.BlankBean;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

import me.drakeet.multitype.ItemViewBinder;

public class PracticePointVideoViewBinder extends ItemViewBinder<BlankBean, PracticePointVideoViewBinder.ViewHolder> {
    public int testId;
    public int model;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_practice_point_video_result, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BlankBean item) {
        // A new listener is set on every bind and replaces the one from the holder's previous use,
        // so a recycled row never keeps a stale handler. The item itself is not read.
        holder.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showToast("正在开发中");
            }
        });
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_container;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_container = itemView.findViewById(R.id.ll_container);
        }
    }
}
