/*
 * Renders one knowledge point row by copying the PointItem's text into point_tv. The binder keeps
 * no state and sets no listeners.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PointItem;

import me.drakeet.multitype.ItemViewBinder;

public class PointViewBinder extends ItemViewBinder<PointItem,PointViewBinder.PointHolder> {
    @NonNull
    @Override
    protected PointHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_point,parent,false);
        return new PointHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull PointHolder holder, @NonNull PointItem item) {
        // Each bind overwrites the text, so a recycled holder never shows a previous item's point.
        holder.pointTv.setText(item.text);
    }

    static class PointHolder extends RecyclerView.ViewHolder{
        private TextView pointTv;
        public PointHolder(View itemView) {
            super(itemView);
           // point_tv is looked up once per holder and reused across binds.
           pointTv=itemView.findViewById(R.id.point_tv);
        }
    }
}
