/*
 * Binds ImageBean items into item_pic rows in the same way as ExercisePictureViewBinder, but it
 * always builds the image address as a local file and passes only the path to showPic. The public
 * type field decides whether the delete button shows: 1 hides it and any other value shows it.
 * setListener must be called before any tap, because both click handlers call the listener
 * directly.
 */
package com.welvora.zhejiangkoudaishuteacher.screencap.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welvora.zhejiangkoudaishuteacher.R;

import me.drakeet.multitype.ItemViewBinder;

public class PictureViewBinder extends ItemViewBinder<ImageBean, PictureViewBinder.ViewHolder> {
    public PicListener listener;
    public int type;//0可以删除  1不可以删除

    public void setListener(PicListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_pic, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ImageBean item) {
        String realPath = "file://" + item.path;
        Glide.with(holder.itemView.getContext()).load(realPath).into(holder.iv_bg);

        holder.iv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showPic(item.path);
            }
        });
        // type is read at bind time, so rows already on screen keep their button state until they
        // are bound again.
        if (type == 1) {
            holder.iv_del.setVisibility(View.GONE);
        } else {
            holder.iv_del.setVisibility(View.VISIBLE);

        }
        // Passes the path rather than the bean, so the owner must find the picture to remove by
        // that string.
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.delPic(item.path);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_bg;
        ImageView iv_del;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_bg = (ImageView) itemView.findViewById(R.id.iv_bg);
            iv_del = (ImageView) itemView.findViewById(R.id.iv_del);
        }
    }
}
