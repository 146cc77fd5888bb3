/*
 * Binds one point result row showing its index and name joined by a dot, and the average correct
 * rate after a fixed label; the row has no click handling.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticePointResultBean;

import me.drakeet.multitype.ItemViewBinder;

public class PracticePointListViewBinder extends ItemViewBinder<PracticePointResultBean, PracticePointListViewBinder.ViewHolder> {

    public int model;
    public int testId;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_practice_point_list_result, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final PracticePointResultBean item) {

        // Index 3 and name Fractions give 3.Fractions, with no space after the dot.
        holder.tv_name.setText(item.index + "." + item.name);
        // right_percentage is appended as given with no separator after the label, so any percent
        // sign must already be in the value.
        holder.tv_true_percent.setText("当前平均正确率" + item.right_percentage);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_true_percent;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_true_percent = itemView.findViewById(R.id.tv_true_percent);
        }
    }
}
