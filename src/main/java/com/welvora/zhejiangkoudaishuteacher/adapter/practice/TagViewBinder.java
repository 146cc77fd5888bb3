/*
 * Binds a TagItem into a single-TextView row from item_tag. The row is inflated in
 * onCreateViewHolder, and its TextView is cached in TagHolder for onBindViewHolder to fill.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.practice;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.TagItem;

import me.drakeet.multitype.ItemViewBinder;

public class TagViewBinder extends ItemViewBinder<TagItem, TagViewBinder.TagHolder> {

    @NonNull
    @Override
    protected TagHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_tag, parent, false);
        return new TagHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull TagHolder holder, @NonNull TagItem item) {
        // Label and count are joined as text(num), so text Add with num 3 shows Add(3).
        holder.tagTv.setText(item.text + "(" + item.num + ")");

    }

    static class TagHolder extends RecyclerView.ViewHolder {
        private TextView tagTv;

        public TagHolder(View itemView) {
            super(itemView);
            tagTv = (TextView) itemView.findViewById(R.id.tag_tv);
        }
    }
}
