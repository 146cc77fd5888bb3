/*
 * Adds gaps between RecyclerView items in a list or grid and, when a non-zero color is given,
 * paints those gaps. getItemOffsets splits the column gap across the items of a row so every
 * column ends up the same width, and gives a leading gap to every item past the first row. onDraw
 * recomputes the same offsets for each visible child and fills them.
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表/网格的间隔:列之间 leftRight、行之间 topBottom,四周不留;
 * color 不为 0 时用该颜色填充间隔,orientation 为列表方向(1 竖向,0 横向)
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int leftRight;
    private int topBottom;
    private int orientation;
    private Paint paint;

    public SpaceItemDecoration(int leftRight, int topBottom, int color, int orientation) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        this.orientation = orientation;
        // A color of 0 leaves paint null, which onDraw reads as nothing to draw, so the gaps stay
        // transparent.
        if (color != 0) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        // Assumes each item takes one span. In a vertical 3-column grid with leftRight 30, columns
        // 0, 1 and 2 get left/right of 0/20, 10/10 and 20/0, so each neighbouring pair sums to 30
        // and the outer edges get no space.
        int column = position % spanCount;
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.left = column * leftRight / spanCount;
            outRect.right = leftRight - (column + 1) * leftRight / spanCount;
            // Only items past the first row get the row gap, which keeps the top edge flush.
            if (position >= spanCount) {
                outRect.top = topBottom;
            }
        } else {
            outRect.top = column * topBottom / spanCount;
            outRect.bottom = topBottom - (column + 1) * topBottom / spanCount;
            if (position >= spanCount) {
                outRect.left = leftRight;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint == null) {
            return;
        }
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The same offsets rectangle is reused for every child; the four rects cover the left,
            // right, top and bottom bands around the child.
            getItemOffsets(offsets, child, parent, state);
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            c.drawRect(left - offsets.left, top - offsets.top, left, bottom + offsets.bottom, paint);
            c.drawRect(right, top - offsets.top, right + offsets.right, bottom + offsets.bottom, paint);
            c.drawRect(left, top - offsets.top, right, top, paint);
            c.drawRect(left, bottom, right, bottom + offsets.bottom, paint);
        }
    }
}
