/*
 * Static helpers for the app's folder on external storage and for moving between files, URIs, the
 * media scanner and bitmaps. None keeps state beyond the fixed root path.
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 文件工具:应用在外部存储的目录、建目录、删文件、通知媒体库、文件转 Bitmap、由 content Uri 取路径
 */
public class FileUtils {
    /**
     * 应用在外部存储上的根目录
     */
    public static final String APP_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VZJ";

    /**
     * 在 APP_PATH 下建子目录(可多级),返回该目录
     */
    public static File createDirs(String dirName) {
        // mkdirs also creates missing parents, so "img/avatar" makes both levels.
        File dir = new File(APP_PATH + "/" + dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 删除文件,文件不存在或删除失败时返回 false
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // isFile is false for directories and missing paths, so those return false without a
        // delete attempt.
        return file.isFile() && file.delete();
    }

    /**
     * 通知媒体库扫描文件,使相册能看到它
     */
    public static void scanFileAsync(Context context, File file) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(file));
        // The broadcast only asks for a scan; the file shows up in the gallery some time after
        // this returns.
        context.sendBroadcast(scanIntent);
    }

    public static Bitmap fileToBitmap(File file) {
        // decodeFile returns null when the file is missing or is not a decodable image.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * 从媒体库查出 content Uri 对应的文件路径,查不到时返回 null
     */
    public static String getFilePathFromContentUri(Uri contentUri, ContentResolver contentResolver) {
        String filePath = null;
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};
        Cursor cursor = contentResolver.query(contentUri, filePathColumn, null, null, null);
        if (cursor != null) {
            // Only the first row is read; an empty result leaves filePath null.
            if (cursor.moveToFirst()) {
                filePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
            }
            cursor.close();
        }
        return filePath;
    }
}
