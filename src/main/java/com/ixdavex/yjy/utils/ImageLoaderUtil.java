package com.ixdavex.yjy.utils;

import android.graphics.Bitmap;

import com.ixdavex.yjy.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Display options for the image loader: the patient's avatar (small and large) and a doctor's
 * head picture, each with its default picture while loading, for an empty url and on failure.
 */
public class ImageLoaderUtil {

    public static DisplayImageOptions getUserIconConfig() {
        return iconConfig(R.drawable.default_patient_head_men);
    }

    /** The avatar shown big (change-avatar screen): the whole picture, without rounding. */
    public static DisplayImageOptions getUserLargeIconConfig() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_patient_head_men)
                .showImageForEmptyUri(R.drawable.default_patient_head_men)
                .showImageOnFail(R.drawable.default_patient_head_men)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public static DisplayImageOptions getDoctorIconConfig() {
        return iconConfig(R.drawable.default_head_doctor_men);
    }

    private static DisplayImageOptions iconConfig(int defaultPic) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultPic)
                .showImageForEmptyUri(defaultPic)
                .showImageOnFail(defaultPic)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(1000))
                .build();
    }
}
