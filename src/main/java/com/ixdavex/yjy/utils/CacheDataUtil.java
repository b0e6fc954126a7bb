package com.ixdavex.yjy.utils;

import android.content.Context;

import com.ixdavex.bybaselib.app.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.math.BigDecimal;

/**
 * Sizes and clears the app's cache: its internal and external cache folders and the image
 * loader's memory and disk caches.
 */
public class CacheDataUtil {

    /** The total size of the cache folders and the image loader's disk cache, e.g. "0K", "1.25MB". */
    public static String getTotalCacheSize() throws Exception {
        Context context = MyApplication.CONTEXT;
        long size = getFolderSize(context.getCacheDir());
        size += getFolderSize(context.getExternalCacheDir());
        if (ImageLoader.getInstance().isInited()) {
            File imageCache = ImageLoader.getInstance().getDiskCache().getDirectory();
            // The image loader usually keeps its disk cache inside a cache folder counted above.
            if (!isInside(imageCache, context.getCacheDir()) && !isInside(imageCache, context.getExternalCacheDir())) {
                size += getFolderSize(imageCache);
            }
        }
        return getFormatSize(size);
    }

    /** Empties the cache folders and the image loader's caches. */
    public static void clearAllCache() {
        Context context = MyApplication.CONTEXT;
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
        }
    }

    private static boolean isInside(File file, File folder) {
        if (file == null || folder == null) return false;
        for (File f = file; f != null; f = f.getParentFile()) {
            if (f.equals(folder)) return true;
        }
        return false;
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += getFolderSize(child);
        }
        return size;
    }

    /** Deletes everything in the folder, keeping the folder itself. */
    private static void deleteContents(File folder) {
        if (folder == null || !folder.isDirectory()) return;
        File[] children = folder.listFiles();
        if (children == null) return;
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }

    /** Bytes as K, MB, GB or TB with two decimals ("0K" when there is nothing). */
    public static String getFormatSize(double size) {
        double kilo = size / 1024;
        if (kilo < 1) return "0K";
        double mega = kilo / 1024;
        if (mega < 1) return scale(kilo) + "KB";
        double giga = mega / 1024;
        if (giga < 1) return scale(mega) + "MB";
        double tera = giga / 1024;
        if (tera < 1) return scale(giga) + "GB";
        return scale(tera) + "TB";
    }

    private static String scale(double value) {
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
