/*
 * Shrinks an image file in two stages and writes the result to a file. It first decodes at a
 * power-of-two sample size, then re-encodes as JPEG at falling quality.
 */
package com.ixdavex.bybaselib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 */
public class ImageUtils {

    /**
     * 把图片缩到长边不超过 1280 像素，再降低 JPEG 质量直到不超过 maxSizeKB（质量最低 10），存到 outFile
     *
     * @return 是否写成功
     */
    public static boolean compressImageAndSaveToFile(String srcPath, File outFile, int maxSizeKB) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Example: a 3000 px long side gives sample 4 (3000 > 1280 and > 2560, but not > 5120),
        // decoding about 750 px.
        while (longSide > 1280 * sample) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return false;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality goes 90, 80 and so on down to 10. The size is compared in whole KB rounded down,
        // and at quality 10 the result is written even if it is still too big.
        while (out.size() / 1024 > maxSizeKB && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        if (outFile.getParentFile() != null) {
            outFile.getParentFile().mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(outFile)) {
            fos.write(out.toByteArray());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
