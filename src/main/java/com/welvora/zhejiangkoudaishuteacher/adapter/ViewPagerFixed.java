/*
 * Wraps both of ViewPager's touch entry points in try/catch. When an IllegalArgumentException is
 * caught, the trace is printed and the event is reported as unhandled by returning false.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放图片缩放控件的 ViewPager:多指缩放时 ViewPager 可能因触点下标越界抛出
 * IllegalArgumentException,这里吞掉该异常,不让页面崩溃
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        // Returning false from onInterceptTouchEvent leaves the gesture with the child view, such
        // as the zoomable image.
        return false;
    }
}
