/* Small replacement for the BaseRecyclerViewAdapterHelper library written for this app: only the members the app calls. */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list: every row is inflated from one layout and bound by
 * convert(). The list given to the constructor is used as is, so changes made to it show after a
 * notify call.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * Called when a row is tapped, with the row's view and adapter position.
     */
    public interface OnItemClickListener {

        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    private final int layoutResId;
    private final List<T> dataList;
    private OnItemClickListener onItemClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.dataList = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Binds one item to its row.
     */
    protected abstract void convert(K helper, T item);

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Replaces the items with these, keeping the same list object, and redraws.
     */
    public void replaceData(Collection<? extends T> data) {
        if (data != dataList) {
            dataList.clear();
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        // Every adapter of the app uses BaseViewHolder itself as K.
        @SuppressWarnings("unchecked")
        final K holder = (K) new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public List<T> getData() {
        return dataList;
    }
}
