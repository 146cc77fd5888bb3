/*
 * Deletes a file or a whole directory tree depth first, because a directory can only be removed
 * once it is empty. Only the top-level delete decides the result.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.manager;

import java.io.File;

/**
 * 本地文件工具
 */
public class StorageUtil {

    /**
     * 删除文件;是目录时连同其中的内容一起删除
     */
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
