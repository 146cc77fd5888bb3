/*
 * Binds a ReportItem to an item_report row that shows only its title. The binder sets no click
 * listener and keeps no other state.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.home.ReportItem;

import me.drakeet.multitype.ItemViewBinder;

public class ReportViewBinder extends ItemViewBinder<ReportItem, ReportViewBinder.ReportHolder> {


    @NonNull
    @Override
    protected ReportHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view=inflater.inflate(R.layout.item_report,parent,false);
        return new ReportHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ReportHolder holder, @NonNull ReportItem item) {
        holder.reportTitle.setText(item.title);
    }

    /**
     * Caches the title view so each bind is a single setText.
     */
    static class ReportHolder extends RecyclerView.ViewHolder {
        private final TextView reportTitle;

        public ReportHolder(View itemView) {
            super(itemView);
            reportTitle = itemView.findViewById(R.id.report_title);
        }
    }
}
