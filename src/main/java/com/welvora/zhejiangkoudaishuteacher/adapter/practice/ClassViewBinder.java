/*
 * Binds one class's practice result summary: name, submitted count out of total, an average
 * correct rate, and a dot while is_read is 0. Tapping the row opens the per-class result screen
 * with testId and the class id and name, but only once the owner has set testId above zero.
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

public class ClassViewBinder extends ItemViewBinder<PracticeResultBean, ClassViewBinder.ViewHolder> {
    public int testId;
    public int model;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_practice_result, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final PracticeResultBean item) {
        holder.tv_title.setText(item.school_name + item.grade_name + item.name);
        holder.tv_post_num.setText("已提交  " + item.submit_num + "/" + item.count_num);
        // The rate is a whole-number percent of right answers among answered ones; integer
        // division truncates, so 2 right and 1 wrong gives 200 / 3 = 66%, and 7 right and 3 wrong
        // gives 70%.
        int total_num = item.right_num + item.wrong_num;
        // With nothing answered the division is skipped and 0% is shown, avoiding a division by
        // zero.
        if (total_num != 0) {
            int true_percent = item.right_num * 100 / total_num;
            // The post_true_percent resource is formatted with the label and then the value, and
            // the result is parsed as HTML.
            holder.tv_true_percent.setText(Html.fromHtml(String.format(holder.itemView.getContext().getString(R.string.post_true_percent), "当前平均正确率 ", true_percent + "%")));
        } else {
            holder.tv_true_percent.setText(Html.fromHtml(String.format(holder.itemView.getContext().getString(R.string.post_true_percent), "当前平均正确率 ", "0%")));
        }
        if (item.is_read == 0) {
            holder.iv_point.setVisibility(View.VISIBLE);
        } else {
            holder.iv_point.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // testId is read at tap time; while it is still 0 a tap does nothing.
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
        TextView tv_title;
        TextView tv_post_num;
        TextView tv_true_percent;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_point = itemView.findViewById(R.id.iv_point);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_post_num = itemView.findViewById(R.id.tv_post_num);
            tv_true_percent = itemView.findViewById(R.id.tv_true_percent);
        }
    }
}
