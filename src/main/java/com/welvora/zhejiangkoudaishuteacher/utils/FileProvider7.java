/*
 * Chooses between a content Uri and a file Uri for sharing a file, by platform version.
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 把文件交给相机、裁剪等其他应用时用的 Uri:7.0 及以上由 FileProvider 生成 content Uri
 * (authority 为 包名.fileProvider),以下直接用 file Uri
 */
public class FileProvider7 {

    public static Uri getUriForFile(Context context, File file) {
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FileProvider throws IllegalArgumentException unless a provider with this authority
            // is declared and its configured paths include the file.
            fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }
}
