/*
 * Binds each PraxisBean into an item_tab_praxis row of a MultiType list, showing its title, a type
 * label, and either a status text or a "more" icon. Which of the two shows depends on whether
 * CommonUtils.checkList accepts the item's group_list. Tapping a row opens PraxisH5DetailUI with
 * the item's id, title, type, page URL and share URL. The shared context field is refreshed on
 * every bind and only read later, when a click fires.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.PraxisBean;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.PraxisH5DetailUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;

import me.drakeet.multitype.ItemViewBinder;

public class TabPraxisViewBinder extends ItemViewBinder<PraxisBean, TabPraxisViewBinder.ViewHolder> {

    /**
     * Holds the context of the most recently bound item view. It is shared by all rows and read
     * lazily inside the click listeners.
     */
    Context context;
    @NonNull
    @Override
    protected TabPraxisViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the view itself; passing the parent
        // still lets the layout's root params apply.
        View view = inflater.inflate(R.layout.item_tab_praxis, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull TabPraxisViewBinder.ViewHolder holder, @NonNull PraxisBean item) {
        context = holder.itemView.getContext();
        // When item is null nothing is set, so a recycled holder keeps the text, visibility and
        // click listener of whatever row it showed before.
        if (item != null) {
            holder.tv_title.setText(item.title);
            // Only type 1 gets the first label; any other value, including 0, gets the second.
            if (item.type == 1) {
                holder.tv_type.setText("作业");
            } else {
                holder.tv_type.setText("试卷");
            }
            // When checkList accepts group_list, the status text is hidden and the more icon
            // shown; otherwise the two are swapped.
            if (CommonUtils.checkList(item.group_list)) {
                holder.tv_status.setVisibility(View.GONE);
                holder.iv_more.setVisibility(View.VISIBLE);
            } else {
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.iv_more.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind so that it captures the item now shown, not
            // one from an earlier use of this holder.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PraxisH5DetailUI.class);
                    intent.putExtra("pager_id", item.id);
                    intent.putExtra("paper_name", item.title);
                    intent.putExtra("paper_type", item.type);
                    // model is the same constant, 2, for every row.
                    intent.putExtra("model", 2);
                    intent.putExtra("paper_url", item.page_url);
                    intent.putExtra("share_url", item.share_url);
                    context.startActivity(intent);
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title,tv_type,tv_status;
        ImageView iv_more;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_status = itemView.findViewById(R.id.tv_status);
            iv_more = itemView.findViewById(R.id.iv_more);
        }
    }
}
