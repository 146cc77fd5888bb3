/*
 * Binds BlankBean items of a multitype RecyclerView list into square tiles inflated from
 * item_screen_add, and draws each tile by the item's type. Type 1 gets a gray background and a
 * visible "题目" title, and a tap forwards to showExam. Type 2 gets the add2 image with the title
 * hidden, and a tap forwards to addPic only while isAllow is true. The flag is read at tap time,
 * so setAllow takes effect without rebinding. setListener must be called before any tap, because
 * the click handler uses the listener directly.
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

public class AddPictureViewBinder extends ItemViewBinder<BlankBean, AddPictureViewBinder.ViewHolder> {
    public boolean isAllow;
    public PicListener listener;
    Context context;

    public void setListener(PicListener listener) {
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
        // The context is taken from the bound view each time and used only to load the two
        // backgrounds.
        context = holder.itemView.getContext();
        // A type other than 1 or 2 matches no case, so a recycled holder keeps the background and
        // title visibility of the item it showed last.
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
        // A new click listener replaces the old one on every bind, so the captured item is always
        // the one the tile now shows.
        holder.sq_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.type == 2) {
                    if (isAllow) {
                        listener.addPic();
                    }
                } else if (item.type == 1) {
                    listener.showExam();
                }

            }
        });

    }

    /**
     * Looks up the tile layout and title once per inflated row so binds can reuse them.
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
