/*
 * Builds a PopupWindow from a Builder that collects the layout, size, touch flags, animation and
 * dim level, then inflates the layout in create and hands it to ViewInterface before returning.
 * While the popup is shown through showAtLocation, the host Activity window is made see-through to
 * backGroundLevel, and dismiss sets it back to 1. The dimming happens only when the context is an
 * Activity. showAsDropDown is not overridden, so a popup shown that way leaves the window
 * unchanged.
 */
package com.welvora.zhejiangkoudaishuteacher.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 用 Builder 搭建的弹框:指定布局、背景、动画、宽高和显示时背后窗口的透明度,
 * 布局加载后交给 ViewInterface 设置控件;关闭时窗口透明度恢复
 */
public class BasePopupWindow extends PopupWindow {
    private Context context;
    /**
     * 显示时所在窗口的透明度,1 为不变暗
     */
    private float backGroundLevel = 1f;

    /**
     * Private, so instances come only from Builder.create, which copies the dim level in
     * afterwards.
     */
    private BasePopupWindow(Context context, View contentView, int width, int height) {
        super(contentView, width, height);
        this.context = context;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Alpha is set before the popup appears; a level of 0.5 makes the whole Activity window
        // half transparent behind the popup.
        setWindowAlpha(backGroundLevel);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss and restores full opacity, whatever level was used to show the
        // popup.
        setWindowAlpha(1f);
    }

    private void setWindowAlpha(float alpha) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    /**
     * 弹框布局加载后回调,在这里找控件、设点击
     */
    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    public static class Builder {
        private Context context;
        private int layoutResId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private Drawable backgroundDrawable;
        private boolean touchable = true;
        private boolean focusable = true;
        private float backGroundLevel = 1f;
        /**
         * -1 marks that no style was chosen, so create keeps the default PopupWindow animation.
         */
        private int animationStyle = -1;
        private ViewInterface viewInterface;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setBackgroundDrawable(Drawable drawable) {
            this.backgroundDrawable = drawable;
            return this;
        }

        public Builder setTouchable(boolean touchable) {
            this.touchable = touchable;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setBackGroundLevel(float level) {
            this.backGroundLevel = level;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface viewInterface) {
            this.viewInterface = viewInterface;
            return this;
        }

        public BasePopupWindow create() {
            // Inflated with a null parent, so the layout_ sizes of the root element are not
            // applied; the popup size comes from width and height, both wrap_content by default.
            View contentView = LayoutInflater.from(context).inflate(layoutResId, null);
            BasePopupWindow popupWindow = new BasePopupWindow(context, contentView, width, height);
            popupWindow.backGroundLevel = backGroundLevel;
            popupWindow.setBackgroundDrawable(backgroundDrawable);
            popupWindow.setTouchable(touchable);
            popupWindow.setFocusable(focusable);
            // Outside touches are honoured only when focusable is true, so one flag controls both.
            popupWindow.setOutsideTouchable(focusable);
            if (animationStyle != -1) {
                popupWindow.setAnimationStyle(animationStyle);
            }
            if (viewInterface != null) {
                // Called before the window is returned, so child views can be found and click
                // listeners set before the popup is shown.
                viewInterface.getChildView(contentView, layoutResId);
            }
            return popupWindow;
        }
    }
}
