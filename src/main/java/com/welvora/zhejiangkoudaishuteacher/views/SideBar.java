/*
 * Index bar that splits its content height into equal cells, one per letter, and draws each letter
 * centered in its cell. Presses and drags map the touch y to a cell and highlight it through
 * choose. The listener is told only when the cell changes; lifting or cancelling clears the
 * highlight. setLetters replaces the list and clears the highlight. An empty list draws nothing
 * and leaves touches to View.
 */
package com.welvora.zhejiangkoudaishuteacher.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.welvora.zhejiangkoudaishuteacher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @ Describe: 列表右侧的索引条,索引竖排均分控件高度;按下或滑动到某个索引时回调 OnLetterChangeListener
 */
public class SideBar extends View {

    /**
     * 没有设置索引时默认显示 A-Z 和 #
     */
    private static final String[] DEFAULT_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Starts as a mutable copy of the defaults. setLetters keeps the caller's list itself, so
     * later edits to that list show up on the next draw.
     */
    private List<String> letters = new ArrayList<>(Arrays.asList(DEFAULT_LETTERS));
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 当前按下的索引,-1 为没有按下
     */
    private int choose = -1;
    /**
     * Upper bound of 12sp for the text size; cells too small for it shrink the text below it.
     */
    private float maxTextSize;
    private OnLetterChangeListener onLetterChangeListener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 设置索引并重绘
     */
    public void setLetters(List<String> letters) {
        this.letters = letters == null ? new ArrayList<String>() : letters;
        choose = -1;
        invalidate();
    }

    public void setOnLetterChangeListener(OnLetterChangeListener onLetterChangeListener) {
        this.onLetterChangeListener = onLetterChangeListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        int width = getWidth();
        float cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.size();
        // Example: a bar 540 px tall, with no padding and 27 letters, gives 20 px cells and a text
        // size of min(12sp, 16 px).
        mPaint.setTextSize(Math.min(maxTextSize, cellHeight * 0.8f));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < letters.size(); i++) {
            // Color and bold are set for every letter because one Paint is shared by all of them.
            if (i == choose) {
                mPaint.setColor(ContextCompat.getColor(getContext(), R.color.blue));
                mPaint.setFakeBoldText(true);
            } else {
                mPaint.setColor(ContextCompat.getColor(getContext(), R.color.c_66));
                mPaint.setFakeBoldText(false);
            }
            // 文字在每格内垂直居中
            float centerY = getPaddingTop() + cellHeight * i + cellHeight / 2;
            // ascent is negative and descent is positive, so subtracting their average from the
            // cell center puts the middle of the glyph on that center.
            float baseline = centerY - (fm.ascent + fm.descent) / 2;
            canvas.drawText(letters.get(i), width / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.size();
                // Cell under the finger: y 105 with 20 px cells gives 5, which is "F" in the
                // default list. Drags above or below the bar clamp to the first or last cell.
                int index = (int) ((event.getY() - getPaddingTop()) / cellHeight);
                if (index < 0) {
                    index = 0;
                } else if (index >= letters.size()) {
                    index = letters.size() - 1;
                }
                // 只在换到另一个索引时回调
                if (index != choose) {
                    choose = index;
                    invalidate();
                    if (onLetterChangeListener != null) {
                        onLetterChangeListener.onLetterChange(index, letters.get(index));
                    }
                }
                // Consuming DOWN keeps the MOVE and UP events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the highlight without a callback; the listener hears only selections,
                // never the release.
                choose = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 索引变化回调
     */
    public interface OnLetterChangeListener {
        /**
         * @param position 索引下标
         * @param letter   索引文字
         */
        void onLetterChange(int position, String letter);
    }
}
