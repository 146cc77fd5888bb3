/* Small replacement for the FlycoTabLayout library written for this app: only the members the app calls. */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A horizontal strip of tabs taken from a ViewPager's page titles. Tapping a tab shows its page,
 * and an indicator under the tabs follows the pager as it scrolls. Tabs share the width equally
 * when they fit, and the strip scrolls when they do not.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int UNSELECTED_COLOR = 0xFF999999;
    private static final int INDICATOR_COLOR = 0xFF3F8CFF;

    private final LinearLayout tabStrip;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int currentTab;
    private float currentOffset;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentTab = position;
            currentOffset = positionOffset;
            scrollToTab();
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            updateTabStyles(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        // Only HorizontalScrollView reads the attributes here, so colours, sizes and the indicator
        // are fixed. FlycoTabLayout instead styles the tabs and indicator from its own tl_
        // attributes.
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(INDICATOR_COLOR);
    }

    /**
     * Builds one tab per page of the pager's adapter, labelled with its page title. The adapter
     * must be set on the pager first.
     */
    public void setViewPager(ViewPager vp) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = vp;
        viewPager.addOnPageChangeListener(pageListener);
        tabStrip.removeAllViews();
        PagerAdapter adapter = vp.getAdapter();
        // A pager without an adapter simply leaves the strip empty here. FlycoTabLayout instead
        // throws an IllegalStateException when the pager or its adapter is null.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setPadding(dp(16), 0, dp(16), 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        currentTab = vp.getCurrentItem();
        currentOffset = 0f;
        updateTabStyles(currentTab);
        invalidate();
    }

    private void updateTabStyles(int selected) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            boolean isSelected = i == selected;
            tab.setTextColor(isSelected ? SELECTED_COLOR : UNSELECTED_COLOR);
            tab.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    private void scrollToTab() {
        View tab = tabStrip.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        int left = tab.getLeft() + (int) (currentOffset * tab.getWidth());
        smoothScrollTo(left - (getWidth() - tab.getWidth()) / 2, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabStrip.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabStrip.getChildAt(currentTab + 1);
        if (next != null && currentOffset > 0f) {
            left += currentOffset * (next.getLeft() - left);
            right += currentOffset * (next.getRight() - right);
        }
        float width = Math.min(dp(24), right - left);
        float centre = (left + right) / 2f;
        int bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(centre - width / 2f, bottom - dp(3), centre + width / 2f, bottom,
                indicatorPaint);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
