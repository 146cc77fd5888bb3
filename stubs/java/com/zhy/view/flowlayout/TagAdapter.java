/* Small replacement for the FlowLayout (com.zhy) library written for this app: only the members the app calls. */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the tags of a TagFlowLayout: one view per item of the list.
 */
public abstract class TagAdapter<T> {

    private final List<T> tagData;

    public TagAdapter(List<T> datas) {
        tagData = datas == null ? new ArrayList<T>() : datas;
    }

    /**
     * Makes the view of the tag at this position.
     */
    public abstract View getView(FlowLayout parent, int position, T t);

    int count() {
        return tagData.size();
    }

    T itemAt(int position) {
        return tagData.get(position);
    }
}
