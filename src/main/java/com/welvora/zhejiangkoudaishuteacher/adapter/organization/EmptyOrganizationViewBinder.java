/*
 * Supplies a fixed placeholder row for a MultiType RecyclerView list, shown for BlankBean items.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.organization;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.BlankBean;

import me.drakeet.multitype.ItemViewBinder;

public class EmptyOrganizationViewBinder extends ItemViewBinder<BlankBean, EmptyOrganizationViewBinder.EmptyHolder> {


    @NonNull
    @Override
    protected EmptyHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing parent with attachToRoot false gives the row the parent's layout params, while
        // RecyclerView still attaches the row itself.
        View view = inflater.inflate(R.layout.item_empty_organization, parent, false);
        return new EmptyHolder(view);
    }

    /**
     * Nothing is bound, so the item's contents are never read and every placeholder row looks the
     * same.
     */
    @Override
    protected void onBindViewHolder(@NonNull EmptyHolder holder, @NonNull BlankBean item) {

    }

    static class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }
}
