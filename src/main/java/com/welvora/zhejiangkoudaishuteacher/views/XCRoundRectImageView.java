/*
 * Image view that clips its drawing to a rounded rectangle with 5dp corners. onSizeChanged
 * rebuilds the clip path for the new bounds, and onDraw applies it around the normal ImageView
 * drawing.
 */
package com.welvora.zhejiangkoudaishuteacher.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆角矩形图片:按控件大小裁出圆角后再画图片,用于课程、订单的封面
 */
public class XCRoundRectImageView extends AppCompatImageView {
    /**
     * 圆角半径,单位 dp
     */
    private static final float RADIUS_DP = 5;

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public XCRoundRectImageView(Context context) {
        this(context, null);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Corner radius in pixels; for example, 5dp at density 2 is 10 px.
        radius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 大小变化时重建裁剪路径
        rect.set(0, 0, w, h);
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // restoreToCount drops the clip after the image is drawn, so nothing drawn later is cut.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
