/*
 * Shows a dialog listing the permissions about to be requested again. The button pressed resumes
 * or cancels the pending request.
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * 用户拒绝过一次权限后再次申请时的说明框:列出要申请的权限,继续则再次申请,取消则放弃本次申请
 */
public class RuntimeRationale implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        // Permission.transformText turns the permission strings into display names for the
        // message.
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = "需要以下权限才能继续:\n" + TextUtils.join("\n", permissionNames);

        // The dialog is not cancelable, so back or an outside tap cannot dismiss it. Every exit
        // goes through a button and so calls either execute or cancel on the executor.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.execute();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.cancel();
                    }
                })
                .show();
    }
}
