/*
 * Binds a practice-class result summary bean to a header row with two text lines: the submission
 * count with the average accuracy, and the number of knowledge points. The nested holder finds
 * both TextViews once when the row is inflated, so each rebind only sets text.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeClassResultListBean;

import me.drakeet.multitype.ItemViewBinder;

public class PracticePointTitleViewBinder extends ItemViewBinder<PracticeClassResultListBean.DataBean, PracticePointTitleViewBinder.ViewHolder> {
    public int testId;
    public int model;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_practice_point_title_result, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PracticeClassResultListBean.DataBean item) {
        // right_percentage is joined into the sentence as it stands, with no percent sign or
        // rounding added here, so any formatting has to come already in the bean.
        holder.tv_title1.setText("本次练习当前结果提交" + item.submit_count + "人，当前平均正确率" + item.right_percentage + "；");
        holder.tv_title2.setText("共" + item.point_count + "个知识点：");
    }


    /**
     * Caches the two title views from item_practice_point_title_result so recycled rows skip the
     * findViewById lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title1, tv_title2;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title1 = itemView.findViewById(R.id.tv_title1);
            tv_title2 = itemView.findViewById(R.id.tv_title2);
        }
    }
}
