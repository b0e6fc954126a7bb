/*
 * Stand-in for the image cropper's parameters (the served cropper has no such class). Holds where
 * a camera shot is written before it is cropped. Written from the app's callers only.
 */
package com.theartofdev.edmodo.cropper;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class CropParams {
    /** The file the camera writes its picture to. */
    public Uri uri;

    public CropParams() {
        uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "crop_cache_file.jpg"));
    }
}
