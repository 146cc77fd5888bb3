/*
 * Builds a loading dialog that shows a message in the dialog_base layout, styled with
 * loading_dialog, and returns it without showing it, so the caller must call show(). The static
 * type field follows the dialog's state: it is 1 when the dialog is created or shown and 2 once it
 * is dismissed.
 */
package com.welvora.zhejiangkoudaishuteacher.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;

public class BaseDialog {

    /**
     * This is one value shared by every dialog this class creates, so it reflects whichever of
     * them was last created, shown or dismissed.
     */
    public static int type;

    public static Dialog createLoadingDialog(Context context, String msg, boolean isCancelable) {
        type = 1;
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_base, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字

        // 加载动画
        AnimationUtils.loadAnimation(context,
                R.anim.loading_animation);
        tipTextView.setText(msg);// 设置加载信息

        // The dismiss and show listeners below keep type in step when the same dialog is shown
        // again after being dismissed.
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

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

        loadingDialog.setCancelable(isCancelable);// 是否可以用“返回键”取消
        // The content is the dialog_view layout taken from the inflated view, sized to wrap its
        // content.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));// 设置布局
        return loadingDialog;

    }

}
