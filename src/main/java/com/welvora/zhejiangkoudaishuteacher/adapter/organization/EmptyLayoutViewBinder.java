/*
 * Renders a placeholder row for a BlankBean in a multitype list from the item_empty_organization
 * layout. The holder records the text and image the layout inflates with, and binding either
 * applies the bean's txt and imgId or puts those recorded values back.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.organization;

import android.support.annotation.NonNull;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.BlankBean;

import me.drakeet.multitype.ItemViewBinder;

public class EmptyLayoutViewBinder extends ItemViewBinder<BlankBean, EmptyLayoutViewBinder.EmptyHolder> {

    @NonNull
    @Override
    protected EmptyHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_empty_organization, parent, false);
        return new EmptyHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull EmptyHolder holder, @NonNull BlankBean item) {
        // An empty txt or an imgId of zero or below shows the layout's own content for that view,
        // so only the supplied parts change.
        if (!TextUtils.isEmpty(item.txt)) {
            holder.textView.setText(item.txt);
        } else {
            holder.textView.setText(holder.defaultText);
        }
        // Example: an imgId of 0 or a negative value puts defaultImage back instead of loading a
        // resource.
        if (item.imgId > 0) {
            holder.imageView.setImageResource(item.imgId);
        } else {
            holder.imageView.setImageDrawable(holder.defaultImage);
        }
    }


    static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;
        CharSequence defaultText;
        Drawable defaultImage;

        public EmptyHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.empty_tv);
            imageView = (ImageView) itemView.findViewById(R.id.null_iv);
            // These are read once, before any bind changes the views, so they hold the inflated
            // layout's values; a holder reused after showing a bean's own text can still restore
            // them.
            defaultText = textView.getText();
            defaultImage = imageView.getDrawable();
        }
    }
}
