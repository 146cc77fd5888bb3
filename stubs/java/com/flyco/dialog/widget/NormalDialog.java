/* Small replacement for the FlycoDialog library written for this app: only the members the app calls. */
package com.flyco.dialog.widget;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

/**
 * A message dialog built in code: an optional title, the content text and one to three buttons
 * in a row. A button whose listener is not set dismisses the dialog.
 * <p>
 * Style 0 shows a left-aligned title over a divider and left-aligned content; style 1 centres the
 * title and the content.
 */
public class NormalDialog extends Dialog {

    private boolean titleShow = true;
    private String titleText = "温馨提示";
    private String contentText = "";
    private int style;
    private int btnCount = 2;
    private String[] btnTexts = {"取消", "确定", "继续"};
    private OnBtnClickL[] btnListeners = new OnBtnClickL[3];
    private Animator showAnimator;
    private int backgroundColor = Color.WHITE;
    private int titleColor = 0xFF333333;
    private int contentColor = 0xFF666666;
    private int buttonColor = 0xFF333333;
    private int lineColor = 0xFFDCDCDC;
    private LinearLayout card;

    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog isTitleShow(boolean show) {
        titleShow = show;
        return this;
    }

    public NormalDialog title(String title) {
        titleText = title;
        return this;
    }

    public NormalDialog content(String content) {
        contentText = content;
        return this;
    }

    /**
     * 0 for a left-aligned title with a divider under it, 1 for a centred title and content.
     */
    public NormalDialog style(int style) {
        this.style = style;
        return this;
    }

    /**
     * Number of buttons, from 1 to 3.
     */
    public NormalDialog btnNum(int num) {
        // A count outside 1 to 3 is clamped here. FlycoDialog instead throws an
        // IllegalStateException for such a count.
        btnCount = Math.max(1, Math.min(3, num));
        return this;
    }

    /**
     * Texts of the buttons, from left to right.
     */
    public NormalDialog btnText(String... texts) {
        for (int i = 0; i < texts.length && i < btnTexts.length; i++) {
            btnTexts[i] = texts[i];
        }
        return this;
    }

    /**
     * Animator played on the dialog card when it shows; null shows it without animation.
     */
    public NormalDialog showAnim(Animator animator) {
        // This stub takes a platform Animator and starts it on the card in onStart. FlycoDialog's
        // showAnim takes its own BaseAnimatorSet.
        showAnimator = animator;
        return this;
    }

    public NormalDialog bgColor(int color) {
        backgroundColor = color;
        return this;
    }

    public NormalDialog contentTextColor(int color) {
        contentColor = color;
        return this;
    }

    public NormalDialog btnTextColor(int color) {
        buttonColor = color;
        return this;
    }

    public NormalDialog dividerColor(int color) {
        lineColor = color;
        return this;
    }

    /**
     * Listeners of the buttons, from left to right. They are read when a button is tapped, so
     * they may be set after show().
     */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        for (int i = 0; i < listeners.length && i < btnListeners.length; i++) {
            btnListeners[i] = listeners[i];
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Context context = getContext();

        card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(dp(6));
        card.setBackground(background);

        boolean centred = style == 1;
        if (titleShow) {
            TextView title = new TextView(context);
            title.setText(titleText);
            title.setTextColor(titleColor);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setGravity(centred ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.START);
            title.setPadding(dp(16), dp(16), dp(16), centred ? 0 : dp(12));
            card.addView(title, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (!centred) {
                card.addView(line(context), new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
        }

        TextView content = new TextView(context);
        content.setText(contentText);
        content.setTextColor(contentColor);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        content.setGravity(centred ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.START);
        content.setMinHeight(dp(60));
        content.setPadding(dp(16), dp(16), dp(16), dp(16));
        card.addView(content, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        card.addView(line(context), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < btnCount; i++) {
            if (i > 0) {
                buttons.addView(line(context), new LinearLayout.LayoutParams(
                        1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            final int index = i;
            TextView button = new TextView(context);
            button.setText(btnTexts[i]);
            button.setTextColor(buttonColor);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnBtnClickL listener = btnListeners[index];
                    if (listener != null) {
                        listener.onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, dp(46), 1f));
        }
        card.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(card);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (showAnimator != null && card != null) {
            showAnimator.setTarget(card);
            showAnimator.start();
        }
    }

    private View line(Context context) {
        View line = new View(context);
        line.setBackgroundColor(lineColor);
        return line;
    }

    private int dp(float value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
