/*
 * Binds paper search results into a multi-type RecyclerView row that shows the title, whether it
 * is homework (type 1) or a test paper, and a status label. Tapping a row opens
 * SelectQuestionClassUI for that paper, but only when CommonUtils.checkList on its group list
 * returns false and its id is positive. The divider line is hidden on the first row.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.PraxisBean;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.SelectQuestionClassUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;

import me.drakeet.multitype.ItemViewBinder;

public class SearchPraxisViewBinder extends ItemViewBinder<PraxisBean, SearchPraxisViewBinder.ViewHolder> {

    /**
     * Taken from the row's view on each bind and read by the click listener to start the next
     * screen.
     */
    Context context;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_search_praxis, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PraxisBean item) {
        context = holder.itemView.getContext();
        if (item != null) {
            holder.tv_title.setText(item.title);
            if (item.type == 1) {
                holder.tv_type.setText("作业");
            } else {
                holder.tv_type.setText("试卷");
            }

            // The status label and the click action follow the same checkList result: when it
            // returns true, the label is hidden and a tap does nothing.
            if (CommonUtils.checkList(item.group_list)) {
                holder.tv_status.setVisibility(View.GONE);
            } else {
                holder.tv_status.setVisibility(View.VISIBLE);
            }

            // A new listener is set on every bind, so a reused row always acts on the item bound
            // to it last.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonUtils.checkList(item.group_list) && item.id > 0) {
                        Intent intent = new Intent(context, SelectQuestionClassUI.class);
                        intent.putExtra("paper_id", item.id);
                        intent.putExtra("paper_name", item.title);
                        intent.putExtra("paper_type", item.type);
                        // Extras passed are the paper id, title and type, plus model fixed at 2.
                        intent.putExtra("model", 2);
                        context.startActivity(intent);
                    }
                }
            });
        }

        // Only adapter position 0 hides the divider; any other value, including NO_POSITION (-1),
        // leaves it visible.
        int position = holder.getAdapterPosition();
        if (position == 0) {
            holder.ll_line.setVisibility(View.GONE);
        } else {
            holder.ll_line.setVisibility(View.VISIBLE);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_status = itemView.findViewById(R.id.tv_status);
            ll_line = itemView.findViewById(R.id.ll_line);
        }

        TextView tv_title, tv_type, tv_status;

        LinearLayout ll_line;
    }
}
