/*
 * A progress bar that can draw a percentage label near the end of its filled part. setProgress
 * stores the label text before passing the value on to ProgressBar. onDraw paints the text over
 * the bar only after setProgressText(true) has been called.
 */
package com.welvora.zhejiangkoudaishuteacher.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.utils.Arith;

public class TextProgressBar extends ProgressBar {

    //该字符串用于显示百分比
    private String text;

    //画笔
    private Paint mPaint;

    //是否显示进度文字
    private boolean isShowText;

    public TextProgressBar(Context context) {
        this(context, null);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initText();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isShowText) {
            Rect rect = new Rect();
            //获取字符串长度
            mPaint.getTextBounds(text, 0, text.length(), rect);
            // Only top and left keep their measured values. Right and bottom are overwritten with
            // fixed dimensions, so the label width used below is dm053 whatever the text.
            rect.right = getContext().getResources().getDimensionPixelSize(R.dimen.dm053);
            rect.bottom = getContext().getResources().getDimensionPixelSize(R.dimen.dm033);
            mPaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.dm024));
            //根据进度条份数动态计算坐标
            double x = Arith.div(getProgress(), 100) * getWidth() - Math.abs(rect.right ) - getContext().getResources().getDimensionPixelSize(R.dimen.dm005);;
            double y = Arith.div(getHeight(),2) + Math.abs(rect.exactCenterY() - getContext().getResources().getDimensionPixelSize(R.dimen.dm005));
            canvas.drawText(text, (float) x, (float) y, mPaint);

        }
    }

    @Override
    public void setProgress(int progress) {
        setText(progress);
        super.setProgress(progress);

    }

    public void setProgressText(boolean b) {
        isShowText = b;
    }

    private void initText() {
        mPaint = new Paint();
        mPaint.setColor(0xffffffff);
    }

    private void setText() {
        setText(getProgress());
    }

    public void setText(int progress) {
        // Integer division truncates: progress 37 with max 200 gives 3700 / 200 = 18, so the text
        // is "18%". A max of 0 throws ArithmeticException.
        int i = (progress * 100) / getMax();
        this.text = String.valueOf(i) + "%" ;
    }

    public void setText(String progress) {
        this.text = progress;
        this.invalidate();

    }
}
