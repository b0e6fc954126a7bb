/*
 * Stand-in for the image cropper's CropImage (the served cropper is not found). Builds the camera
 * and album intents and reads a crop screen's result. A crop screen returns the cropped file's Uri
 * as the result Intent's extra CROP_IMAGE_EXTRA_RESULT (or as its data). Written from the app's
 * callers only.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

public final class CropImage {
    /** The picture to crop, as a Uri, in the intent that starts a crop screen. */
    public static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    /** The cropped picture, as a Uri, in the crop screen's result intent. */
    public static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    private CropImage() {
    }

    /** Asks a camera app to take a picture into the given file. */
    public static Intent buildCaptureIntent(Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return intent;
    }

    /** Asks for one picture from the album; its Uri comes back as the result's data. */
    public static Intent buildCropFromGalleryIntent(CropParams params) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return intent;
    }

    /** The crop screen's result, or null when the intent carries no picture. */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) return null;
        Parcelable extra = data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT);
        Uri uri = extra instanceof Uri ? (Uri) extra : data.getData();
        return uri == null ? null : new ActivityResult(uri);
    }

    public static class ActivityResult {
        private final Uri uri;

        public ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
