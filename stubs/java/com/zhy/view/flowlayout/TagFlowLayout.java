/* Small replacement for the FlowLayout (com.zhy) library written for this app: only the members the app calls. */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout whose children are tags made by a TagAdapter. Tapping a tag toggles its checked
 * state, which is kept here and shown as the tag view's selected state, and then reports the tap
 * to the listener. Setting an adapter clears the checked tags.
 */
public class TagFlowLayout extends FlowLayout {

    /**
     * Called when a tag is tapped, with the tag's view and position.
     */
    public interface OnTagClickListener {

        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private final Set<Integer> checkedPositions = new HashSet<>();
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /**
     * Replaces the tags with one view per item of the adapter.
     */
    public void setAdapter(TagAdapter<?> adapter) {
        removeAllViews();
        checkedPositions.clear();
        if (adapter != null) {
            addTags(adapter);
        }
    }

    private <T> void addTags(TagAdapter<T> adapter) {
        for (int i = 0; i < adapter.count(); i++) {
            View tag = adapter.getView(this, i, adapter.itemAt(i));
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(v, position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }

    private void toggle(View tag, int position) {
        if (checkedPositions.remove(position)) {
            tag.setSelected(false);
        } else {
            checkedPositions.add(position);
            tag.setSelected(true);
        }
    }
}
