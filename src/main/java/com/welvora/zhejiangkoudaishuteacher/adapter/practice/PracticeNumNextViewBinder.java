/*
 * Renders a next-button row for a PracticeNumNext item. Tapping the button posts a new
 * PracticeNumEvent on the default EventBus for subscribers to act on.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeNumEvent;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeNumNext;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class PracticeNumNextViewBinder extends ItemViewBinder<PracticeNumNext,PracticeNumNextViewBinder.PracticeNumTipHolder> {

    @NonNull
    @Override
    protected PracticeNumTipHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_practice_num_next,parent,false);
        return new PracticeNumTipHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull PracticeNumTipHolder holder, @NonNull PracticeNumNext item) {
        // The item is not read, so every row posts an identical empty event and subscribers cannot
        // tell which row was tapped.
        holder.tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh event is created on each tap. The button gives no feedback of its own,
                // so any response comes from subscribers.
                EventBus.getDefault().post(new PracticeNumEvent());
            }
        });
    }

    static class PracticeNumTipHolder extends RecyclerView.ViewHolder{
        private TextView tv_next;
        public PracticeNumTipHolder(View itemView) {
            super(itemView);
            tv_next=itemView.findViewById(R.id.tv_next);

        }
    }
}
