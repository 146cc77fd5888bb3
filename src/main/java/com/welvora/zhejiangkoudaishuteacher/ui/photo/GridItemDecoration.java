/*
 * Adds spacing between RecyclerView grid cells: a 2dp gap between columns and between rows, and
 * none at the outer edges. Each cell's left plus right offset is the same, so the columns keep
 * equal widths.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.photo;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 照片网格的间隔:格子之间留 2dp 缝,四周不留,各列宽度相同
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public GridItemDecoration(Context context) {
        space = (int) (2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // Example with 3 columns and space 6: column 0 gets left 0 and right 4, column 1 gets 2
        // and 2, and column 2 gets 4 and 0, so each adjacent pair of columns totals 6.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
