/*
 * Converts the dp margins to pixels once and applies them to each tab view in the strip, giving
 * every tab an equal share of the strip width.
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * TabLayout 的工具类
 */
public class TabUtils {

    /**
     * 给每个标签左右加上边距(dp),下划线随标签变短。TabLayout 的第一个子控件是放标签的横向
     * LinearLayout,标签建好之后(setupWithViewPager 之后,放在 post 里)调用
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        if (tabs == null || tabs.getChildCount() == 0) {
            return;
        }
        View strip = tabs.getChildAt(0);
        if (!(strip instanceof LinearLayout)) {
            return;
        }
        LinearLayout llTab = (LinearLayout) strip;
        // The dp-to-pixel result is truncated: 10 dp at density 1.5 gives 15 px, and 3 dp gives 4
        // px instead of 4.5.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip,
                tabs.getResources().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip,
                tabs.getResources().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // A width of 0 with weight 1 splits the strip equally among the tabs. These new params
            // replace any previous ones, and the margins then shrink each tab inside its share.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
