/*
 * Draws five stars in a row and colors them by a float rating, which can leave one star partly
 * filled. onMeasure sizes each star to the content height and lays the row out with 4dp gaps.
 * onDraw rebuilds one shared Path for each star with buildStar and paints it gray, then paints it
 * orange in full or through a clip for the partial part. While clickable, a press or drag turns
 * the touch x into a whole star count and passes it to setStar, which clamps it and invalidates.
 * After setClickable(false), onTouchEvent returns false and the bar only displays.
 */
package com.welvora.zhejiangkoudaishuteacher.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五角星评分条:画 5 颗星,按 star 值填色(支持半颗)。
 * 可点击时点按或滑动改变星数,setClickable(false) 后只做展示。
 */
public class RatingBar extends View {
    private static final int STAR_COUNT = 5;

    /**
     * Rating in stars, kept within 0..5 by setStar. Fractional values come only from setStar
     * callers, because touches always produce whole numbers.
     */
    private float star = 0;
    /**
     * Mirrors setClickable so onTouchEvent can skip handling. It starts true, so a new bar reacts
     * to touches.
     */
    private boolean clickable = true;
    private Paint emptyPaint;
    private Paint fillPaint;
    /**
     * Reused for every star in onDraw. buildStar resets it each time, so it only ever holds the
     * last star built.
     */
    private Path starPath = new Path();

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        emptyPaint.setColor(Color.parseColor("#DDDDDD"));
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.parseColor("#FFB400"));
    }

    /**
     * 设置星数,限制在 0 到 5 之间
     */
    public void setStar(float star) {
        if (star < 0) {
            star = 0;
        } else if (star > STAR_COUNT) {
            star = STAR_COUNT;
        }
        this.star = star;
        invalidate();
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        this.clickable = clickable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to 14dp plus padding, and width is derived from the resolved height.
        // With density 2 and no padding: height 28, star 28, width 28*5 + 8*4 = 172 px, unless the
        // parent's spec forces other sizes.
        float density = getResources().getDisplayMetrics().density;
        int defaultSize = (int) (14 * density);
        int height = resolveSize(defaultSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int starSize = height - getPaddingTop() - getPaddingBottom();
        int width = resolveSize(starSize * STAR_COUNT + (int) (4 * density) * (STAR_COUNT - 1)
                + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int starSize = getHeight() - getPaddingTop() - getPaddingBottom();
        if (starSize <= 0) {
            return;
        }
        // Spreads the leftover width evenly over the four gaps. At the measured width this gives
        // back the 4dp gap; a width narrower than the stars gives a negative gap, so the stars
        // overlap.
        float gap = STAR_COUNT > 1 ? (getWidth() - getPaddingLeft() - getPaddingRight() - starSize * STAR_COUNT) / (float) (STAR_COUNT - 1) : 0;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + gap);
            buildStar(left, getPaddingTop(), starSize);
            canvas.drawPath(starPath, emptyPaint);
            // Portion of star i to fill. With star 2.5, stars 0 and 1 get 2.5 and 1.5 (drawn
            // full), star 2 gets 0.5 (left half only), and stars 3 and 4 get nothing.
            float fill = star - i;
            if (fill >= 1) {
                canvas.drawPath(starPath, fillPaint);
            } else if (fill > 0) {
                // restore undoes the clip so the later stars are not cut off.
                canvas.save();
                canvas.clipRect(left, getPaddingTop(), left + starSize * fill, getPaddingTop() + starSize);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
        }
    }

    /**
     * 以 (left, top) 为左上角、边长 size 的方框里的五角星
     */
    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2;
        float cy = top + size / 2;
        float outer = size / 2;
        // Ten points alternate between the outer radius and 40% of it, 36° apart, starting
        // straight up at -90°. This traces five tips and five inner corners.
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            float r = i % 2 == 0 ? outer : inner;
            double angle = Math.toRadians(-90 + i * 36);
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch fall through to the parent instead of being consumed.
        if (!clickable) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            if (width > 0) {
                float x = event.getX() - getPaddingLeft();
                // Rounds the touch fraction up. With width 172 and x 50, 50/172*5 ≈ 1.45, so the
                // rating becomes 2. Touches left of the content give 0 or less and touches past it
                // give more than 5; setStar clamps both.
                setStar((float) Math.ceil(x / width * STAR_COUNT));
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
