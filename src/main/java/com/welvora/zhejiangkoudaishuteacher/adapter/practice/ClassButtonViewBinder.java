/*
 * Binds the send-button row of a MultiType list; a BlankBean item selects this binder. Each bind
 * sets the label and installs a click listener that posts a new ClassSendBean on the default
 * EventBus. The binder puts nothing into that event, so the screen that receives it reads the
 * class selection itself.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.BlankBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassSendBean;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * Button row under the class list. A tap posts a ClassSendBean; the screen then sends the paper to
 * the classes picked above it.
 */
public class ClassButtonViewBinder extends ItemViewBinder<BlankBean, ClassButtonViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_class_button, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BlankBean item) {
        // The label is set in code on each bind, which overrides any text in the layout.
        holder.tv_send.setText("发送");
        holder.tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ClassSendBean());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_send;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so each bind reuses the stored reference.
            tv_send = (TextView) itemView.findViewById(R.id.tv_send);
        }
    }
}
