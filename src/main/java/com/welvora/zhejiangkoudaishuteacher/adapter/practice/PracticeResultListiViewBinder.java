/*
 * Binds one class's practice result to a list row. The row shows the class title, a
 * submitted/total count and an average accuracy computed from the right and wrong counts, plus a
 * dot icon driven by the read flag. Tapping a row opens PracticeClassResultUI for that class. This
 * happens only after the owner has set testId to a positive value on the binder, since the click
 * handler reads the field when the tap occurs, not when the row is bound.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeResultBean;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.PracticeClassResultUI;

import me.drakeet.multitype.ItemViewBinder;

public class PracticeResultListiViewBinder extends ItemViewBinder<PracticeResultBean, PracticeResultListiViewBinder.ViewHolder> {
    public int testId;
    public int model;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_practice_result, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PracticeResultBean item) {
        // School, grade and class name are joined with no separator, so the layout shows them as
        // one run of text.
        holder.tv_title.setText(item.school_name + item.grade_name + item.name);
        holder.tv_post_num.setText("已提交  " + item.submit_num + "/" + item.count_num);
        // The denominator is answered questions (right plus wrong), not submissions, so ungraded
        // or blank answers do not lower the rate.
        int total_num = item.right_num + item.wrong_num;
        if (total_num != 0) {
            // Integer division truncates, for example 2 right and 1 wrong gives 200 / 3 = 66,
            // never rounding up to 67.
            int true_percent = item.right_num * 100 / total_num;
            holder.tv_true_percent.setText(Html.fromHtml(String.format(holder.itemView
                            .getContext().getString(R.string.post_true_percent),
                    "当前平均正确率 ", true_percent + "%")));
        } else {
            // With no answers the zero branch skips the division by zero and shows "0%" through
            // the same format string, so both cases look alike.
            holder.tv_true_percent.setText(Html.fromHtml(String.format(holder.itemView
                            .getContext().getString(R.string.post_true_percent),
                    "当前平均正确率 ", "0%")));
        }

        // The dot is hidden only when is_read is exactly 0, and any other value, including
        // unexpected ones, shows it.
        if (item.is_read == 0) {
            holder.iv_point.setVisibility(View.GONE);
        } else {
            holder.iv_point.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // testId is read when the tap happens, so a row bound before the owner set the
                // field still navigates once it is positive. While it is 0 or negative, taps do
                // nothing.
                if (testId > 0) {
                    Intent intent = new Intent(holder.itemView.getContext(), PracticeClassResultUI.class);
                    intent.putExtra("id", testId);
                    intent.putExtra("group_id", item.id);
                    intent.putExtra("name", item.name);
                    holder.itemView.getContext().startActivity(intent);
                }
            }
        });
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_point;
        TextView tv_title, tv_post_num, tv_true_percent;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_point = itemView.findViewById(R.id.iv_point);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_post_num = itemView.findViewById(R.id.tv_post_num);
            tv_true_percent = itemView.findViewById(R.id.tv_true_percent);
        }
    }
}
