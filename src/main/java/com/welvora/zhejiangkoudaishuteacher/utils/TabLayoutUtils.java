/*
 * Narrows each tab of a TabLayout to the width of its text, so the tab indicator, which follows
 * the tab width, matches the text. The work is posted to the TabLayout so it runs after layout,
 * when tab widths are known. findTextView finds the text of each tab by a depth-first search.
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * TabLayout 工具:让指示线只和标签文字一样宽
 */
public class TabLayoutUtils {

    /**
     * 在布局完成后把每个标签的宽度收窄到文字宽度,两边用外边距补齐原来的宽度,
     * 指示线跟随标签宽度,于是和文字等宽
     */
    public static void setTabLayoutIndicator(Context context, final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Relies on the first child of the TabLayout being the horizontal strip that holds
                // the tab views; if it is not, nothing changes.
                if (tabLayout.getChildCount() == 0 || !(tabLayout.getChildAt(0) instanceof LinearLayout)) {
                    return;
                }
                LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View tabView = tabStrip.getChildAt(i);
                    TextView textView = findTextView(tabView);
                    if (textView == null) {
                        continue;
                    }
                    int tabWidth = tabView.getWidth();
                    int textWidth = (int) textView.getPaint().measureText(textView.getText().toString());
                    // Tabs that are not yet measured, that have empty text, or whose text fills
                    // the tab are left as they are.
                    if (tabWidth <= 0 || textWidth <= 0 || textWidth >= tabWidth) {
                        continue;
                    }
                    tabView.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    params.width = textWidth;
                    // The removed space is split into margins so the tab keeps its slot; tabWidth
                    // 200 and textWidth 87 give a left margin of 56 and a right margin of 57.
                    params.leftMargin = (tabWidth - textWidth) / 2;
                    params.rightMargin = tabWidth - textWidth - params.leftMargin;
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
            }
        });
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView textView = findTextView(group.getChildAt(i));
                // A nested TextView is returned only when it is visible, while a view that is
                // itself a TextView is returned regardless of visibility.
                if (textView != null && textView.getVisibility() == View.VISIBLE) {
                    return textView;
                }
            }
        }
        return null;
    }
}
