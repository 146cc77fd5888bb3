/*
 * Binds a TagItem into the same item_tag row that TagViewBinder uses. The TextView is cached in
 * TagHolder when the row is created and set on each bind.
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

public class TagViewTitleBinder extends ItemViewBinder<TagItem, TagViewTitleBinder.TagHolder> {

    @NonNull
    @Override
    protected TagHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_tag, parent, false);
        return new TagHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull TagHolder holder, @NonNull TagItem item) {
        // Only the text is shown; unlike TagViewBinder no count is appended, so text Add with num
        // 3 still shows Add.
        holder.tagTv.setText(item.text);
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        private TextView tagTv;

        public TagHolder(View itemView) {
            super(itemView);
            tagTv = (TextView) itemView.findViewById(R.id.tag_tv);
        }
    }
}
