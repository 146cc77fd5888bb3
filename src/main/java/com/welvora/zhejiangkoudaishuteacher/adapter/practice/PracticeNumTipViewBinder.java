/*
 * Shows the fixed item_practice_num_tip layout for each PracticeNumTip item. Nothing from the item
 * is read and nothing is bound, so the row looks the same every time.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeNumTip;

import me.drakeet.multitype.ItemViewBinder;

public class PracticeNumTipViewBinder extends ItemViewBinder<PracticeNumTip,PracticeNumTipViewBinder.PracticeNumTipHolder> {
    @NonNull
    @Override
    protected PracticeNumTipHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_practice_num_tip,parent,false);
        return new PracticeNumTipHolder(view);
    }

    /**
     * This method is empty because the holder keeps no view references, so there is nothing to
     * update per item.
     */
    @Override
    protected void onBindViewHolder(@NonNull PracticeNumTipHolder holder, @NonNull PracticeNumTip item) {


    }

    static class PracticeNumTipHolder extends RecyclerView.ViewHolder{
        public PracticeNumTipHolder(View itemView) {
            super(itemView);

        }
    }
}
