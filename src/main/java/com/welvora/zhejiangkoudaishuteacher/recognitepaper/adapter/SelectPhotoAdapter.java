/*
 * Shows a grid of image paths in which tapping a badge toggles selection and numbers the selected
 * images in the order they were picked. selectMap holds each path's flag, countMap holds each
 * selected path's number, and selectCount holds the number the next pick will get. After every
 * toggle the listener receives whether anything is selected, the item and its new state, how many
 * are selected, and the number map. The listener must be set before the first tap.
 */
package com.welvora.zhejiangkoudaishuteacher.recognitepaper.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.utils.GlideUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SelectPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private boolean haveSelect;
    OnSelectListener onSelectListener;
    /**
     * Starts at 1 and stays one above the number of selected items: a pick adds 1 and a deselect
     * removes 1.
     */
    private int selectCount = 1;

    /**
     * Keyed by path, so duplicate paths in the data share one flag and one number.
     */
    private Map<String, Boolean> selectMap = new HashMap<>();
    private TreeMap<String, Integer> countMap = new TreeMap<>();

    public SelectPhotoAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);

        // Every initial path starts unselected, since convert unboxes these flags directly.
        for (String s : data) {
            selectMap.put(s, false);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        final ImageView iv = helper.getView(R.id.image);

        GlideUtil.loadImage(iv.getContext(), item, iv);

        final TextView tv = helper.getView(R.id.tv_selectCount);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectMap.get(item)) {
                    selectMap.put(item, false);
                    tv.setText("");
                    GradientDrawable myGrad = (GradientDrawable)tv.getBackground();
                    myGrad.setColor(ContextCompat.getColor(iv.getContext(), R.color.cc));
                    // 取消选中后，排在其后的序号依次前移
                    int count = 0;
                    // Example: with A=1, B=2 and C=3, deselecting B reads count 2, then C drops to
                    // 2 and A keeps 1.
                    for (Map.Entry<String, Integer> entry : countMap.entrySet()) {
                        if (entry.getKey().equals(item)) {
                            count = entry.getValue();
                        }
                    }
                    for (Map.Entry<String, Integer> entry : countMap.entrySet()) {
                        if (entry.getValue() > count) {
                            // Putting an existing key only changes its value, which TreeMap allows
                            // during entrySet iteration without breaking the loop.
                            countMap.put(entry.getKey(), entry.getValue() - 1);
                        }
                    }
                    selectCount--;
                    // Rebinds every row so the shifted numbers show on other badges; the select
                    // branch only needs its own badge updated.
                    notifyDataSetChanged();
                } else {
                    selectMap.put(item, true);
                    countMap.put(item, selectCount);
                    tv.setText(String.valueOf(selectCount));
                    GradientDrawable myGrad = (GradientDrawable)tv.getBackground();
                    myGrad.setColor(ContextCompat.getColor(iv.getContext(), R.color.blue));
                    selectCount++;
                }
                // haveSelect ends true exactly when some flag is true, because the loop stops at
                // the first true. An empty map leaves the previous value.
                for (Boolean b : selectMap.values()) {
                    if (b) {
                        haveSelect = true;
                        break;
                    } else {
                        haveSelect = false;
                    }
                }
                // selectCount - 1 is the number of items selected after this toggle.
                onSelectListener.onSelect(haveSelect, item, selectMap.get(item), selectCount - 1, item, countMap);
                // The listener still reads a deselected item's number, so it leaves the map only now.
                if (!selectMap.get(item)) {
                    countMap.remove(item);
                }
            }
        });
        // Restores the badge on every bind, because the holder's TextView may have shown another
        // path before.
        if (selectMap.get(item)) {
            tv.setText(String.valueOf(countMap.get(item)));
            GradientDrawable myGrad = (GradientDrawable)tv.getBackground();
            myGrad.setColor(ContextCompat.getColor(iv.getContext(), R.color.blue));
        } else {
            tv.setText("");
            GradientDrawable myGrad = (GradientDrawable)tv.getBackground();
            myGrad.setColor(ContextCompat.getColor(iv.getContext(), R.color.cc));
        }
    }

    public void setOnSelectListener(OnSelectListener l) {
        onSelectListener = l;
    }

    public interface OnSelectListener {
        void onSelect(Boolean haveSelect, String item, Boolean selected, int count, String key, TreeMap<String, Integer> countMap);
    }
}
