/*
 * Lets a BaseAdapter reuse row views. createCVH inflates the layout only when the list passes no
 * convertView, and the new holder stores itself as that view's tag so later calls take it back
 * from getTag. getTv and getIv look up each child id once and then serve it from the cache.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ListView 等 BaseAdapter 通用的 ViewHolder:第一次创建时加载布局并挂在 convertView 的 tag 上,
 * 之后复用;查找过的控件按 id 缓存
 */
public class CommonViewHolder {

    public final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    private CommonViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    /**
     * convertView 为空时由 layoutId 新建,否则取出它上面的 ViewHolder
     */
    public static CommonViewHolder createCVH(View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            // attachToRoot is false, so the row gets the parent's layout params without being
            // added to it.
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new CommonViewHolder(view);
        }
        // Expects every recycled view to come from this class; a view carrying another tag fails
        // the cast.
        return (CommonViewHolder) convertView.getTag();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public TextView getTv(int id) {
        return getView(id);
    }

    public ImageView getIv(int id) {
        return getView(id);
    }
}
