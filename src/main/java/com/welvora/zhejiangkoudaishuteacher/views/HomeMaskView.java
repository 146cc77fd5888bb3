/*
 * Dims the whole screen with a translucent black layer and cuts two see-through holes in it: a
 * circle near the top left and a rounded rectangle near the bottom. The constructor reads the real
 * screen size and builds the button rectangle from dimension resources and system bar heights. It
 * then passes that rectangle to setBtnRect, which schedules a redraw. onDraw paints the dim layer
 * first and the holes after it, because the clearing paints can only erase what is already on the
 * canvas.
 */
package com.welvora.zhejiangkoudaishuteacher.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.screencap.TDevice;
import com.welvora.zhejiangkoudaishuteacher.utils.DensityUtils;

/**
 * @ Describe: 模拟焦点border
 */
public class HomeMaskView extends AppCompatImageView {
    private static final String TAG = "HomeMaskView";

    private Paint mAreaPaint;//遮罩区域画笔
    private Paint mMenuPaint;//透明"个人中心"区域画笔
    private Paint mBtnRectPaint;
    private RectF mMenuRect = null;//透明 "个人中心" 矩形区域
    private RectF mBtnRect = null;//透明 按钮 矩形区域
    private int widthScreen;//屏幕相关参数
    private int heightScreen;
    private Context mContext;
    private Activity mActivity;

    public HomeMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //画笔 相关设置
        initPaint();
        //屏幕相关
        mContext = context;
        // An Activity context is needed in practice. mActivity stays null otherwise, yet
        // createBtnRect and onDraw both read resources or the window manager through it.
        if (mContext instanceof Activity) {
            mActivity = (Activity) mContext;
        }
        widthScreen = TDevice.getRealScreenSize(mActivity)[0];
        heightScreen = TDevice.getRealScreenSize(mActivity)[1];
        setBtnRect(createBtnRect());
    }

    /**
     * 画笔初始化
     */
    private void initPaint() {
        //选择器区域
        mAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAreaPaint.setColor(Color.BLACK);
        mAreaPaint.setStyle(Paint.Style.FILL);
        // Alpha 204 of 255 lets the content beneath show faintly through the dark layer.
        mAreaPaint.setAlpha(204);

        //透明区域
        mMenuPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMenuPaint.setColor(Color.WHITE);
        mMenuPaint.setAntiAlias(true);
        // CLEAR sets every covered pixel to fully transparent, so this paint erases part of the
        // dim layer rather than painting white. The white colour has no visible effect.
        mMenuPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mMenuPaint.setStyle(Paint.Style.FILL);
        mBtnRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBtnRectPaint.setColor(Color.WHITE);
        mBtnRectPaint.setAntiAlias(true);
        mBtnRectPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mBtnRectPaint.setStyle(Paint.Style.FILL);

    }
    public void setBtnRect(RectF btnRect) {
        Log.i(TAG, "setBtnRect...");
        this.mBtnRect = btnRect;
        // postInvalidate may be called from any thread and queues onDraw on the UI thread.
        postInvalidate();
        return;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        Log.i(TAG, "onDraw...");
        //contentRect不为空时才进行绘制
        if (mMenuRect == null && mBtnRect == null) {
            return;
        }
        // 画整个 选择器 区域
        canvas.drawRect(0, 0, widthScreen, heightScreen, mAreaPaint);
        //画个人中心圆形区域
        canvas.drawCircle(mActivity.getResources().getDimensionPixelSize(R.dimen.dm051)
                ,DensityUtils.dp2px(mContext,30)
                ,mActivity.getResources().getDimensionPixelSize(R.dimen.dm040)
                ,mMenuPaint);
        canvas.drawRoundRect(mBtnRect,10,10,mBtnRectPaint);

        super.onDraw(canvas);
        return;
    }


    /**
     * @return 获取按钮透明区域矩形坐标
     */
    private RectF createBtnRect() {
        int btnLeft = mActivity.getResources().getDimensionPixelSize(R.dimen.dm015);
        int btnRight = widthScreen - btnLeft;
        int btnTop ;
        int btnBottom;
        // The strip is positioned upward from the bottom of the real screen. Both edges subtract
        // the status bar height, and also the navigation bar height when one exists. For example,
        // with height 1920, dm114 at 300 px, a 60 px status bar and a 120 px navigation bar,
        // btnTop = 1920 - 300 - 60 - 120 = 1440.
        if (TDevice.checkDeviceHasNavigationBar(mActivity.getWindowManager())) {
            btnTop = heightScreen - mActivity.getResources().getDimensionPixelSize(R.dimen.dm114)-TDevice.getStatusBarHeight(mActivity) - TDevice.getNavigationBarHeight(mActivity);
            btnBottom = heightScreen - mActivity.getResources().getDimensionPixelSize(R.dimen.dm006)-TDevice.getStatusBarHeight(mActivity) - TDevice.getNavigationBarHeight(mActivity);
        } else {
            btnTop = heightScreen - mActivity.getResources().getDimensionPixelSize(R.dimen.dm114)-TDevice.getStatusBarHeight(mActivity);
            btnBottom = heightScreen - mActivity.getResources().getDimensionPixelSize(R.dimen.dm006)-TDevice.getStatusBarHeight(mActivity);
        }
        return new RectF(btnLeft, btnTop, btnRight, btnBottom);
    }
}
