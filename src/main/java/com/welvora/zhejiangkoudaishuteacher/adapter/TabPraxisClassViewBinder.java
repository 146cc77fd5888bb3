/*
 * Draws one class's results for a practice paper: class name, creation time, submitted count over
 * total, correctness rate and an unread dot. Tapping the row clears the dot, marks the item read
 * and opens PraxisDetailUI with a PraxisDetailParams built from the item's fields.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.PraxisGroupBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.params.PraxisDetailParams;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.PraxisDetailUI;

import me.drakeet.multitype.ItemViewBinder;

public class TabPraxisClassViewBinder extends ItemViewBinder<PraxisGroupBean, TabPraxisClassViewBinder.ViewHolder> {

    /**
     * Taken from the row's view on each bind and used by the click listener to start
     * PraxisDetailUI.
     */
    Context context;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_tab_praxis_class, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PraxisGroupBean item) {
        context = holder.itemView.getContext();

        if (item != null) {
            holder.tv_class.setText(item.name);
            holder.tv_time.setText(item.create_time);
            // Shows submitted over total, e.g. finish_num 12 and total_num 40 give "已提交 12/40".
            holder.tv_commit.setText("已提交 " + item.finish_num + "/" + item.total_num);

            // A rate of 60 or above uses the success template and anything lower uses the fail
            // one, e.g. 75 picks success and 59 picks fail. Both get the label and the rate with
            // "%" as format arguments, and the result is parsed as HTML, so markup in the template
            // takes effect.
            if (item.correct_rate >= 60) {
                holder.tv_true_percent.setText(Html.fromHtml(String.format(holder.itemView.getContext().getString(R.string.class_true_percent_success), "正确率 ", item.correct_rate + "%")));
            } else {
                holder.tv_true_percent.setText(Html.fromHtml(String.format(holder.itemView.getContext().getString(R.string.class_true_percent_fail), "正确率 ", item.correct_rate + "%")));
            }

            // Only an is_read of 1 shows the dot; the else branch hides it so a reused row does
            // not keep the previous item's dot.
            if (item.is_read == 1) {
                holder.iv_point.setVisibility(View.VISIBLE);
            } else {
                holder.iv_point.setVisibility(View.GONE);
            }
        }

        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.iv_point.setVisibility(View.GONE);
                // Setting is_read to 0 on the item keeps the dot hidden when this row is bound
                // again.
                item.is_read = 0;
                PraxisDetailParams params = new PraxisDetailParams();
                params.setName(item.name);
                params.setPaper_id(item.paper_id);
                // The group id is passed as text, converted with String.valueOf.
                params.setGroup_id(String.valueOf(item.id));

                params.setPage_url(item.page_url);
                params.setPage_type(item.page_type);
                params.setPage_name(item.page_name);
                // share_url is assigned to the field directly rather than through a setter.
                params.share_url = item.share_url;

                // The params object goes to the next screen as the "params" extra.
                context.startActivity(new Intent(context, PraxisDetailUI.class).putExtra("params", params));
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);

            llItem = itemView.findViewById(R.id.ll_item);
            tv_class = itemView.findViewById(R.id.tv_class);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_commit = itemView.findViewById(R.id.tv_commit);
            tv_true_percent = itemView.findViewById(R.id.tv_true_percent);
            iv_point = itemView.findViewById(R.id.iv_point);
        }

        ImageView iv_point;

        LinearLayout llItem;

        TextView tv_class, tv_time, tv_commit, tv_true_percent;
    }
}
