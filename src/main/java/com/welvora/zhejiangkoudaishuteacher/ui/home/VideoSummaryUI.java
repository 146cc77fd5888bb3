/*
 * Screen with a title and a black right-hand label whose BaseUI back() hook asks for confirmation
 * in a bottom popup rather than closing at once. The hook builds the popup, dims the window, and
 * then either dismisses the popup (cancel) or finishes the activity (give up); every route ends in
 * a dismiss, whose listener restores full window opacity.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.home;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_video_summary_ui)
public class VideoSummaryUI extends BaseUI {
    @ViewInject(R.id.tv_right)
    TextView tvRight;
    private PopupWindow popupWindow;

    @Override
    protected void back() {
        initPopChange();
    }

    private void initPopChange() {
        View parent = LayoutInflater.from(this).inflate(R.layout.activity_video_summary_ui, null);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_edit2, null);
        // Each back() call builds a new PopupWindow and replaces the field, so the button
        // listeners below act on the one just created.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView giveUp = (TextView) view.findViewById(R.id.give_up);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        popupWindow.setFocusable(true);
        // With outside touches turned off, the popup is left through its cancel and give-up
        // buttons, and both paths call dismiss.
        popupWindow.setOutsideTouchable(false);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the whole activity window to 0.9 while the popup shows; the dismiss listener below
        // puts it back to 1.
        backgroundAlpha(0.9f);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        giveUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() runs before dismiss(), and the dismiss still fires onDismiss, so the
                // alpha is restored on the finishing window too.
                finish();
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Attached after showing, but dismissal only comes later from a click, so the listener is
        // in place before it can fire.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Changing the alpha field alone does nothing visible; the modified attributes must be written
     * back with setAttributes for the window to update.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void setControlBasis() {
        setTitle("视频简介");
        rightVisible("保存");
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.black));
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }
}
