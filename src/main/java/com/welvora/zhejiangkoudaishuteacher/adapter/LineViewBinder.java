/*
 * Renders BlankBean entries in a multi-type RecyclerView list as a fixed item_title row; the item
 * carries no data, so binding leaves the inflated view as it is, and the holder only keeps a
 * lookup of its ll_container layout.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.BlankBean;

import me.drakeet.multitype.ItemViewBinder;

public class LineViewBinder extends ItemViewBinder<BlankBean, LineViewBinder.TitleHolder> {

    @NonNull
    @Override
    protected TitleHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_title, parent, false);
        return new TitleHolder(view);
    }

    /**
     * Nothing from the BlankBean is shown, so each reused row keeps its inflated layout unchanged.
     */
    @Override
    protected void onBindViewHolder(@NonNull TitleHolder holder, @NonNull BlankBean item) {
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        public TitleHolder(View itemView) {
            super(itemView);
            ll_container = itemView.findViewById(R.id.ll_container);
        }

        LinearLayout ll_container;
    }
}
