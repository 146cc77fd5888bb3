/*
 * Looks up each child view of a row by id only once and keeps it for later binds of the same row.
 * Every setter fetches its view through getView and returns the holder, so calls on one row can be
 * chained.
 */
package com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder of the tree list; caches the child views looked up by id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Keyed by view id; filled lazily by getView and kept for as long as the holder lives.
     */
    private SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A miss falls back to findViewById and stores the result. An id that is not in the row
        // yields null, and the setters below would then throw NullPointerException on it.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int resId) {
        View view = getView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    /**
     * true shows the view, false removes it from the layout (GONE).
     */
    public ViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
