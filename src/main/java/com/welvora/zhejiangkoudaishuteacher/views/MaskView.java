/*
 * Draws a scanner-style overlay: a dark translucent frame around a clear central rectangle, with
 * dashed red squares marking its four corners. The constructor computes the rectangle from
 * dimension resources and the real screen size and passes it to setCenterRect. clearCenterRect
 * nulls the rectangle, after which onDraw draws nothing. onDraw paints the corner markers, then
 * the four shaded bands, then an outline, all from the one shared mCenterRect.
 */
package com.welvora.zhejiangkoudaishuteacher.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.screencap.TDevice;

/**
 * @ Describe: 类似扫码界面
 */
public class MaskView extends AppCompatImageView {
    private static final String TAG = "MaskView";
    private Paint mLinePaint;//线画笔
    private Paint mAreaPaint;//选择器区域画笔 填充
    private Paint mCodePaint;//二维码扫描区域画笔
    private Rect mCenterRect = null;//透明 选择器区域 矩形区域
    private int widthScreen;//屏幕相关参数
    private int heightScreen;
    private Context mContext;
    private Activity mActivity;

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //画笔 相关设置
        initPaint();
        //屏幕相关
        mContext = context;
        // mActivity is set only for an Activity context, but onDraw and createCenterScreenRect
        // both dereference it.
        if (mContext instanceof Activity) {
            mActivity = (Activity) mContext;
        }
        widthScreen = TDevice.getRealScreenSize(mActivity)[0];
        heightScreen = TDevice.getRealScreenSize(mActivity)[1];
         setCenterRect(createCenterScreenRect());
    }

    /**
     * 画笔初始化
     */
    private void initPaint() {
        //焦点框
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(Color.TRANSPARENT);//去除边框
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(5.0f);
        // setAlpha after setColor(TRANSPARENT) changes only the alpha channel, which leaves a
        // black stroke at alpha 30 of 255.
        mLinePaint.setAlpha(30);

        //选择器区域
        mAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAreaPaint.setColor(Color.BLACK);
        mAreaPaint.setStyle(Paint.Style.FILL);
        mAreaPaint.setAlpha(180);

        //画二维码扫描区域
        mCodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCodePaint.setColor(Color.RED);
        mCodePaint.setStyle(Paint.Style.STROKE);
        mCodePaint.setStrokeWidth(3.0f);
        // The dash pattern is 10 px drawn and 10 px gap, starting at phase 0.
        float[] floats = {10, 10};
        mCodePaint.setPathEffect(new DashPathEffect(floats, 0));
    }

    /**
     * 设置透明区域并重绘.
     * @param mCenterRect
     */
    public void setCenterRect(Rect mCenterRect) {
        Log.i(TAG, "setCenterRect...");
        this.mCenterRect = mCenterRect;
        postInvalidate();
        return;
    }
    /**
     * With the rectangle null, the next onDraw returns at its first check and the view stays
     * blank.
     */
    public void clearCenterRect(Rect mCenterRect) {
        this.mCenterRect = null;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.i(TAG, "onDraw...");
        //contentRect不为空时才进行绘制
        if (mCenterRect == null) {
            return;
        }

        //画扫码面板四个角
        canvas.drawRect(mCenterRect.left,mCenterRect.top+1,
                mCenterRect.left+ mActivity.getResources().getDimensionPixelSize(R.dimen.dm100)
                ,mCenterRect.top+ mActivity.getResources().getDimensionPixelSize(R.dimen.dm100)
                ,mCodePaint);
        // Each corner marker is a dashed square of side dm100 that shares one corner with
        // mCenterRect. The top squares start one pixel below top and the bottom ones end one pixel
        // above bottom; this one spans right - dm100 to right.
        canvas.drawRect(mCenterRect.right- mActivity.getResources().getDimensionPixelSize(R.dimen.dm100)
                ,mCenterRect.top+1,mCenterRect.right
                ,mCenterRect.top+ mActivity.getResources().getDimensionPixelSize(R.dimen.dm100)
                ,mCodePaint);
        canvas.drawRect(mCenterRect.left
                ,mCenterRect.bottom- mActivity.getResources().getDimensionPixelSize(R.dimen.dm100)
                ,mCenterRect.left+ mActivity.getResources().getDimensionPixelSize(R.dimen.dm100)
                ,mCenterRect.bottom-1
                ,mCodePaint);
        canvas.drawRect(mCenterRect.right- mActivity.getResources().getDimensionPixelSize(R.dimen.dm100)
                ,mCenterRect.bottom- mActivity.getResources().getDimensionPixelSize(R.dimen.dm100)
                ,mCenterRect.right
                ,mCenterRect.bottom-1
                ,mCodePaint);

        // 画扫码面板四周的选择器区域 计算四个边的阴影区域
        canvas.drawRect(0, 0, widthScreen, mCenterRect.top, mAreaPaint);
        // The four bands cover everything outside mCenterRect. Top and bottom bands run the full
        // width, and the side bands fill the gap between them, so the centre stays uncovered.
        canvas.drawRect(0, mCenterRect.bottom + 1, widthScreen, heightScreen, mAreaPaint);
        canvas.drawRect(0, mCenterRect.top, mCenterRect.left-1, mCenterRect.bottom + 1, mAreaPaint);
        canvas.drawRect(mCenterRect.right+1, mCenterRect.top, widthScreen, mCenterRect.bottom + 1, mAreaPaint);

        // 画 扫码面板的四条边
        canvas.drawRect(mCenterRect, mLinePaint);

        // Calling super last draws the ImageView's drawable on top of the overlay.
        super.onDraw(canvas);
        return;
    }

    /**
     * @return 获取选择器遮罩矩形坐标
     */
    private Rect createCenterScreenRect() {
        int centerLeft = mActivity.getResources().getDimensionPixelSize(R.dimen.dm015);
        int centerTop = mActivity.getResources().getDimensionPixelSize(R.dimen.dm125);;
        int centerRight = widthScreen - centerLeft;
        int centerBottom;
        // The bottom edge sits dm193 above the real screen bottom, and higher by the navigation
        // bar height when a bar exists. For example, height 1920, dm193 at 400 px and a 120 px bar
        // give centerBottom = 1400. The top is a fixed dm125, and left and right are inset by
        // dm015.
        if(TDevice.checkDeviceHasNavigationBar(mActivity.getWindowManager())){
            centerBottom = heightScreen - mActivity.getResources().getDimensionPixelSize(R.dimen.dm193) - TDevice.getNavigationBarHeight(mActivity);
        } else {
            centerBottom = heightScreen - mActivity.getResources().getDimensionPixelSize(R.dimen.dm193);
        }
        return new Rect(centerLeft, centerTop, centerRight, centerBottom);
    }
}
