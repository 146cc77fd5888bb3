/*
 * Renders the add-picture tile of an exercise picture list. Tapping its image calls addPic on the
 * ExercisePicListener. setListener must run before the first tap, or the click throws a
 * NullPointerException.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.exercise;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.BlankBean;
import com.welvora.zhejiangkoudaishuteacher.ui.exercise.ExercisePicListener;

import me.drakeet.multitype.ItemViewBinder;

public class AddPicViewBinder extends ItemViewBinder<BlankBean, AddPicViewBinder.ViewHolder> {

    public ExercisePicListener listener;

    public void setListener(ExercisePicListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected AddPicViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_exercise_pic_add, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull AddPicViewBinder.ViewHolder holder, @NonNull BlankBean item) {
        // The BlankBean carries nothing that is read; binding only wires up the click.
        holder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.addPic();
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_add;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_add = itemView.findViewById(R.id.iv_add);
        }
    }
}
