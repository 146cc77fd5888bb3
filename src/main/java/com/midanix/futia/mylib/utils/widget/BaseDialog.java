/*
 * Builds a loading dialog from the dialog_base layout with a caller-supplied message, without
 * showing it, and tracks its visibility in one static field.
 */
package com.midanix.futia.mylib.utils.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanix.futia.mylib.R;

/**
 * 对话框基类
 * 
 */

public class BaseDialog {
    /**
     * Shared by every dialog this class creates, so it reflects whichever one changed state last.
     * It becomes 1 on creation and on each show, and 2 on dismiss.
     */
    public static int type = 0;//  0: default, 1:正在显示过程中，2:显示过，现在被关闭了

    public static Dialog createLoadingDialog(Context context, String msg, boolean isCancelable) {
        type = 1;
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_base, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        // 加载动画（结果未使用）
        AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        tipTextView.setText(msg);
        // 创建自定义样式dialog
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                type = 2;
            }
        });
        loadingDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                type = 1;
            }
        });
        loadingDialog.setCancelable(isCancelable);// 是否可以按“返回键”消失
        // Only the dialog_view layout found in the inflated tree is used as content, sized to wrap
        // its text rather than fill the window.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));// 设置布局
        // The caller must still call show(), though creation alone has already set type to 1
        // before anything is on screen.
        return loadingDialog;
    }
}
