/*
 * Draws BlankBean tiles from item_screen_add exactly as AddPictureViewBinder does: type 1 gets a
 * gray background with a "题目" title, and type 2 gets the add2 image with the title hidden. Only
 * taps on type 2 tiles do anything, and they call the ExercisePicListener's addPic only while
 * isAllow is true at the moment of the tap. setListener must be called before such a tap, because
 * the handler calls the listener directly.
 */
package com.welvora.zhejiangkoudaishuteacher.screencap.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.screencap.view.SquareRelativeLayout;

import me.drakeet.multitype.ItemViewBinder;

public class ExerciseAddPicViewBinder extends ItemViewBinder<BlankBean, ExerciseAddPicViewBinder.ViewHolder> {
    public boolean isAllow;
    public ExercisePicListener listener;
    Context context;

    public void setListener(ExercisePicListener listener) {
        this.listener = listener;
    }


    public void setAllow(boolean allow) {
        isAllow = allow;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {


        View root = inflater.inflate(R.layout.item_screen_add, parent, false);

        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BlankBean item) {

        context = holder.itemView.getContext();
        // Types outside 1 and 2 leave whatever background and title visibility the recycled holder
        // last had.
        switch (item.type) {
            case 1:
                holder.sq_add.setBackground(context.getResources().getDrawable(R.drawable.background_gray_radio));
                holder.tv_title.setVisibility(View.VISIBLE);
                holder.tv_title.setText("题目");
                break;
            case 2:
                holder.sq_add.setBackground(context.getResources().getDrawable(R.mipmap.add2));
                holder.tv_title.setVisibility(View.GONE);
                break;
        }
        // The handler is rebuilt on each bind so that it captures the item currently shown.
        holder.sq_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.type == 2) {
                    if (isAllow) {
                        listener.addPic();
                    }
                } else if (item.type == 1) {
                }

            }
        });

    }

    /**
     * Caches the square layout and title views found in the inflated tile.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        SquareRelativeLayout sq_add;
        TextView tv_title;


        public ViewHolder(View itemView) {
            super(itemView);
            sq_add = (SquareRelativeLayout) itemView.findViewById(R.id.sq_add);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
