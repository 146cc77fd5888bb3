/*
 * Queries the media store for JPEG and PNG images and returns their paths as file URIs.
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册图片工具
 */
public class ImageSavaUtils {

    /**
     * 媒体库里的全部 jpg/png 图片,最新的在前,路径带 "file://" 前缀;文件已不存在的跳过
     */
    public static ArrayList<String> getAllPhoto(Context context) {
        ArrayList<String> photos = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            // The two MIME types are bound to the two ? placeholders in the selection.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png"},
                    MediaStore.Images.Media.DATE_MODIFIED + " desc");
            if (cursor != null) {
                int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(dataIndex);
                    // Media store rows can outlive their files, so each path is checked on disk
                    // before it is added.
                    if (path != null && new File(path).exists()) {
                        photos.add("file://" + path);
                    }
                }
            }
        } catch (RuntimeException e) {
            // A query failure is logged, and whatever was collected so far is returned, possibly
            // an empty list.
            e.printStackTrace();
        } finally {
            // Closed in finally, so the cursor is released on both the normal and the failure
            // path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return photos;
    }
}
