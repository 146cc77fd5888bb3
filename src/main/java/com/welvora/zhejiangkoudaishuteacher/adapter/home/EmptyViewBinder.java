/*
 * Draws an empty-state row from an EmptyItem. It shows the item's img drawable resource and
 * content text, and for a nonzero model it gives the container a fixed height.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.home.EmptyItem;
import com.welvora.zhejiangkoudaishuteacher.utils.DensityUtils;

import me.drakeet.multitype.ItemViewBinder;

public class EmptyViewBinder extends ItemViewBinder<EmptyItem, EmptyViewBinder.EmptyHolder> {


    @NonNull
    @Override
    protected EmptyHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view=inflater.inflate(R.layout.item_empty,parent,false);
        return new EmptyHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull EmptyHolder holder, @NonNull EmptyItem item) {
        holder.emptyIv.setImageResource(item.img);
        holder.emptyTv.setText(item.content);
        // Model 0 keeps the layout's own size. Any other value replaces the container's params
        // with full width and 350dp of height, converted to pixels for the screen density; for
        // example, 350dp is 700 px at density 2.0.
        if(item.model!=0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(holder.ll_container.getContext(),350));
            holder.ll_container.setLayoutParams(layoutParams);
        }
    }

    /**
     * Caches the image, the text and the container whose height the bind may change.
     */
    static class EmptyHolder extends RecyclerView.ViewHolder {
       private final ImageView emptyIv;
       private final TextView emptyTv;
        LinearLayout ll_container;
        public EmptyHolder(View itemView) {
            super(itemView);
            emptyIv = itemView.findViewById(R.id.empty_iv);
            emptyTv = itemView.findViewById(R.id.empty_tv);
            ll_container= (LinearLayout) itemView.findViewById(R.id.ll_container);
        }
    }
}
