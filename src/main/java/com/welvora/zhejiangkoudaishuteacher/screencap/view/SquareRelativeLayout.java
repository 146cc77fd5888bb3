/*
 * Changes only measurement; layout and drawing are inherited from RelativeLayout.
 */
package com.welvora.zhejiangkoudaishuteacher.screencap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 高度跟随宽度的正方形 RelativeLayout,用作图片列表里的格子
 */
public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both axes makes height follow width: an exact width of 360 px
        // yields 360 x 360, and children are measured against that square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
