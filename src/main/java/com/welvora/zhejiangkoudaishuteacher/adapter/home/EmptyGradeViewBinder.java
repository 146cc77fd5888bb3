/*
 * Draws a fixed empty-class placeholder for a BlankBean in a multitype list. The item carries no
 * data, so binding does nothing and the row is just the inflated item_empty_class layout.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.BlankBean;

import me.drakeet.multitype.ItemViewBinder;

public class EmptyGradeViewBinder extends ItemViewBinder<BlankBean, EmptyGradeViewBinder.EmptyHolder> {


    @NonNull
    @Override
    protected EmptyHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view=inflater.inflate(R.layout.item_empty_class,parent,false);
        return new EmptyHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull EmptyHolder holder, @NonNull BlankBean item) {

    }

    /**
     * Keeps no view references because nothing in the row changes after inflation.
     */
    static class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }
}
