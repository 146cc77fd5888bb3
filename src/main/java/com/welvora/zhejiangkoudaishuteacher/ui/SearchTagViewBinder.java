/*
 * Binds the single BlankBean row at the top of the search history. Tapping that row replaces the
 * stored history with an empty list, then posts the same BlankBean on the default EventBus.
 * Subscribers such as SearchUI.clearHistory then reset the on-screen list.
 */
package com.welvora.zhejiangkoudaishuteacher.ui;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.BlankBean;
import com.welvora.zhejiangkoudaishuteacher.bean.SearchBean;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class SearchTagViewBinder extends ItemViewBinder<BlankBean, SearchTagViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_search_tag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final BlankBean item) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored history is emptied before the event is posted, so subscribers that reread
                // storage find it already empty.
                CommonUtils.setSearchBean(new ArrayList<SearchBean>());
                EventBus.getDefault().post(item);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_clear;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_clear = (TextView)itemView.findViewById(R.id.tv_clear);
        }
    }
}
