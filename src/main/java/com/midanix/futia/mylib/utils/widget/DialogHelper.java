/*
 * Shows ready-made dialogs: a message box and a titled two-button confirm built on the flyco
 * NormalDialog, plus the loading dialog from BaseDialog. Each show method displays its dialog
 * before returning it. dismissDialog is the shared way to close any of them, including from the
 * confirm buttons.
 */
package com.midanix.futia.mylib.utils.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;

/**
 * 弹窗帮助类
 * <p>
 */

public class DialogHelper {
    /**
     * 显示只带一个“取消”按钮的消息对话框
     */
    public static NormalDialog showDialogDialog(Context context, String content) {
        NormalDialog dialog = new NormalDialog(context);
        // Only one button is shown, labelled 取消, and no click listener is attached to it here.
        dialog.isTitleShow(false)
                .content(content)
                .btnNum(1)
                .btnText("取消")
                .showAnim(null)
                .bgColor(0x88000000)
                .contentTextColor(Color.WHITE)
                .btnTextColor(Color.WHITE)
                .dividerColor(Color.LTGRAY)
                .show();

        return dialog;
    }

    public static Dialog showDialogDialog(Context context) {
        // The dialog is cancelable, so the back key can close the loading dialog, and its dismiss
        // listener then moves BaseDialog.type to 2.
        Dialog mDialog = BaseDialog.createLoadingDialog(context, "加载中", true);
        mDialog.show();
        return mDialog;
    }

    public static void dismissDialog(Dialog mDialog) {
        // Null or already-hidden dialogs are ignored, and any exception thrown by dismiss is
        // printed rather than passed to the caller.
        try {
            if (mDialog != null) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static NormalDialog showConfirmDlg(Context context, String content, String left, String right, final OnBtnClickL rl) {

        final NormalDialog dialog = new NormalDialog(context);
        dialog.isTitleShow(true)
                .title("提示").content(content)
                .style(1)
                .btnText(left, right).show();
        // The left button only closes the dialog. The right one closes it first and then runs rl,
        // if one was given.
        dialog.setOnBtnClickL(new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      DialogHelper.dismissDialog(dialog);
                                  }
                              },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        DialogHelper.dismissDialog(dialog);
                        if (rl != null) {
                            rl.onBtnClick();
                        }
                    }
                });
        return dialog;
    }

}
