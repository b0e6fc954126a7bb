/*
 * Checks that a path exists, and empties a directory tree depth-first while keeping the top
 * directory itself.
 */
package com.ixdavex.bybaselib.util;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 路径非空且文件存在
     */
    public static boolean fileIsExists(String path) {
        return !StringUtils.isBlank(path) && new File(path).exists();
    }

    /**
     * 清空目录下的所有文件和子目录（目录本身保留）
     */
    public static void clearFileWithPath(String path) {
        if (StringUtils.isBlank(path)) {
            return;
        }
        File dir = new File(path);
        // listFiles returns null when the path is not a readable directory, so such paths are left
        // alone.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // A subdirectory is emptied first because File.delete fails on a directory that
                // still holds entries.
                clearFileWithPath(f.getAbsolutePath());
            }
            f.delete();
        }
    }
}
