/*
 * One MultiType binder per history row: a holder caches the TextView once, and each bind sets the
 * keyword text and a fresh click listener.
 */
package com.welvora.zhejiangkoudaishuteacher.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.SearchBean;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds one search history keyword. Tapping it posts the SearchBean, and SearchUI.search runs the
 * search for that keyword.
 */
public class SearchHistoryViewBinder extends ItemViewBinder<SearchBean, SearchHistoryViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only for layout params.
        View view = inflater.inflate(R.layout.item_search_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final SearchBean item) {
        holder.tv_history.setText(item.name);
        // The listener is replaced on every bind, so a recycled row posts its current item, not
        // the one it first showed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the SearchBean instance itself, so every registered subscriber for that
                // type receives it.
                EventBus.getDefault().post(item);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_history;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_history = (TextView) itemView.findViewById(R.id.tv_history);
        }
    }
}
