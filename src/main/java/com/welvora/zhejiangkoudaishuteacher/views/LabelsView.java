/*
 * Lays out one TextView label per data item from left to right, wrapping to a new line when the
 * next label would pass the right padding edge. onMeasure and onLayout apply the same wrap rule,
 * so the measured height matches the lines that are placed. Each label stores its index as its
 * tag, and onClick uses it to look up the data item and report the change. Selection is kept only
 * in each label's selected state, and clicks leave at most one label selected.
 */
package com.welvora.zhejiangkoudaishuteacher.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;

import java.util.List;

/**
 * 标签控件: 每个数据一个TextView标签,按行排列,一行放不下就换行。
 * 单选: 点击未选中的标签选中它(取消其它标签),点击已选中的标签取消选中,每次点击都回调
 * OnLabelSelectChangeListener。
 */
public class LabelsView extends ViewGroup implements View.OnClickListener {

    private int labelPaddingH;
    private int labelPaddingV;
    private int wordMargin;
    private int lineMargin;
    private float textSize;

    /**
     * Kept as passed, not copied. onClick reads from it by the tag index, so it must still hold
     * the items the labels were built from.
     */
    private List<?> labels;
    private OnLabelSelectChangeListener onLabelSelectChangeListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        labelPaddingH = dp2px(12);
        labelPaddingV = dp2px(6);
        wordMargin = dp2px(10);
        lineMargin = dp2px(10);
        // Treated as sp in newLabel.
        textSize = 14;
    }

    /**
     * 设置标签,provider给出每个标签的文字
     */
    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        // Old labels are removed first, so a null list just clears the view.
        removeAllViews();
        this.labels = labels;
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            T data = labels.get(i);
            TextView label = newLabel();
            label.setTag(i);
            addView(label);
            // The text is set after addView, so the provider receives a label already attached to
            // this view; provider must not be null when the list has items.
            label.setText(provider.getLabelText(label, i, data));
        }
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        this.onLabelSelectChangeListener = listener;
    }

    private TextView newLabel() {
        TextView label = new TextView(getContext());
        label.setPadding(labelPaddingH, labelPaddingV, labelPaddingH, labelPaddingV);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        label.setGravity(Gravity.CENTER);
        int blue = getResources().getColor(R.color.blue);
        int gray = getResources().getColor(R.color.c_66);
        // A state list uses the first entry that matches, so the selected entry must come before
        // the empty fallback: selected labels get white text on blue, and the others get gray text
        // on white with a gray border.
        label.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{Color.WHITE, gray}));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, roundRect(blue, blue));
        background.addState(new int[]{}, roundRect(Color.WHITE, gray));
        label.setBackgroundDrawable(background);
        label.setOnClickListener(this);
        return label;
    }

    private GradientDrawable roundRect(int fillColor, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dp2px(4));
        drawable.setColor(fillColor);
        drawable.setStroke(dp2px(1), strokeColor);
        return drawable;
    }

    @Override
    public void onClick(View v) {
        if (!(v instanceof TextView)) {
            return;
        }
        TextView label = (TextView) v;
        boolean select = !label.isSelected();
        // Selecting clears every label first and then marks the clicked one; deselecting touches
        // only the clicked label.
        if (select) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(false);
            }
        }
        label.setSelected(select);
        int position = (Integer) label.getTag();
        if (onLabelSelectChangeListener != null) {
            onLabelSelectChangeListener.onLabelSelectChange(label, labels.get(position), select, position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, every label goes on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int contentWidth = 0;
        int contentHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // A label wider than the whole line still gets a line of its own rather than wrapping
            // again. With maxLineWidth 300 and wordMargin 30, widths 120 and 120 fill 270 on one
            // line; a third label of 100 would reach 400, so it starts line two.
            if (lineWidth > 0 && lineWidth + wordMargin + childWidth > maxLineWidth) {
                // 换行
                contentWidth = Math.max(contentWidth, lineWidth);
                contentHeight += lineHeight + lineMargin;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += (lineWidth > 0 ? wordMargin : 0) + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        contentWidth = Math.max(contentWidth, lineWidth);
        contentHeight += lineHeight;

        // resolveSize keeps the content size within an AT_MOST limit and uses the given size under
        // EXACTLY.
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // x already includes the trailing wordMargin of the previous label, so this test
            // equals the lineWidth + wordMargin + childWidth check in onMeasure.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + lineMargin;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + wordMargin;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    private int dp2px(float dp) {
        // The cast truncates toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * 给出标签文字
     */
    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    /**
     * 标签选中状态改变
     */
    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }
}
