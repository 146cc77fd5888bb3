/*
 * Measures and empties the app's internal and external cache directories. Both size and clearing
 * walk the tree recursively. The external directory is included only while external storage is
 * mounted.
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存:计算大小与清除。缓存指内部 cache 目录和外部存储上的 cache 目录
 */
public class DataCleanManager {

    /**
     * 缓存总大小,格式如 "0.00KB"、"12.34MB"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // getFolderSize returns 0 for a null or missing directory, which also covers an
        // unavailable external cache directory below.
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 删除两个 cache 目录里的全部内容,目录本身保留
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Given a directory, deletes its children but keeps the directory itself, stopping at the
     * first child that fails. Given a plain file, deletes that file. A null or missing path counts
     * as success.
     */
    private static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    if (!deleteContent(new File(dir, child))) {
                        return false;
                    }
                }
            }
            return true;
        }
        return dir.delete();
    }

    private static boolean deleteContent(File file) {
        // A subdirectory is emptied first because File.delete fails on a non-empty directory. The
        // inner result is not checked here, but a leftover child makes the delete below return
        // false.
        if (file.isDirectory()) {
            deleteDir(file);
        }
        return file.delete();
    }

    private static long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] files = file.listFiles();
        // listFiles returns null for a plain file or on an I/O error, and then the entry's own
        // length is used.
        if (files == null) {
            return file.length();
        }
        for (File f : files) {
            if (f.isDirectory()) {
                size += getFolderSize(f);
            } else {
                size += f.length();
            }
        }
        return size;
    }

    /**
     * 字节数换成带单位的文字,保留两位小数,不满 1KB 也按 KB 显示
     */
    private static String getFormatSize(double size) {
        // 1536 bytes give 1.50KB. 5242880 bytes give 5120 KB, which is not below 1024, so the
        // result is 5.00MB.
        double kiloByte = size / 1024;
        if (kiloByte < 1024) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1024) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1024) {
            return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        double teraBytes = gigaByte / 1024;
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
