/*
 * Runs the crop screen and the multi-photo chooser under Robolectric with native graphics, so real
 * bitmaps are encoded and decoded, and checks only the result each screen sets before it finishes.
 * The crop test writes a 300 by 200 PNG to the cache directory and hands its file URI to the crop
 * screen. It then presses crop_ok and reads back the size of the file named in the result. The
 * chooser test points the media authority at an in-test provider with two rows, allows one pick,
 * taps both rows and reads the path list from the result intent.
 */
package com.ixdavex.bybaselib.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.ixdavex.bybaselib.R;
import com.ns.mutiphotochoser.PhotoChooserActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.theartofdev.edmodo.cropper.CropImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The picture screens hand back what their callers read: HeadIconCropActivity a square picture
 * file through CropImage.getActivityResult (UserHeaderPicActivity), PhotoChooserActivity the chosen
 * paths under the extra that ImageChooser reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HeadIconCropAndPhotoChooserTest {

    @Test
    public void cropReturnsASquareFileAsCropImageResult() throws Exception {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        File source = new File(app.getCacheDir(), "source.png");
        // Wider than tall on purpose: a square result of 200 by 200 matches the shorter side, so
        // the asserts below fail if either side keeps its source length.
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(source);
        // PNG is lossless and ignores the quality value, so the source pixels reach the file
        // unchanged.
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        Intent intent = new Intent(app, HeadIconCropActivity.class);
        // The key must be the one the crop screen reads, and the value is a file URI so the
        // picture comes straight from the cache file.
        intent.putExtra("CROP_IMAGE_EXTRA_SOURCE", Uri.fromFile(source));
        // setup() takes the screen through create, start and resume, so its views exist before the
        // button is looked up.
        HeadIconCropActivity activity = Robolectric.buildActivity(HeadIconCropActivity.class, intent).setup().get();
        activity.findViewById(R.id.crop_ok).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Parses the crop result out of the returned extras; it is null when the intent carries
        // none, which the next assert catches.
        CropImage.ActivityResult result = CropImage.getActivityResult(shadow.getResultIntent());
        assertNotNull(result);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the decode returns no bitmap and only fills outWidth and
        // outHeight, which is enough to check the saved size.
        options.inJustDecodeBounds = true;
        java.io.InputStream in = new java.io.FileInputStream(result.getUri().getPath());
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        assertEquals(200, options.outWidth);
        assertEquals(200, options.outHeight);
    }

    /** Stands in for the device's picture store. */
    public static class FakeMediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * query ignores all its arguments and always returns the same two rows in this order, so
         * the chooser grid sees new.jpg at position 0 and old.jpg at position 1; the class is
         * public and static so Robolectric can create it.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{"/sdcard/DCIM/new.jpg"});
            cursor.addRow(new Object[]{"/sdcard/DCIM/old.jpg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * Writes are not supported: insert returns null, and delete and update report no rows
         * changed.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void chooserReturnsTheChosenPathsUpToTheLimit() {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The image loader is a process-wide singleton that an earlier test may already have set
        // up, so it is initialised only once.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
        // Registering under MediaStore.AUTHORITY sends the chooser's media queries to the fake
        // provider above.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        Intent intent = new Intent(app, PhotoChooserActivity.class);
        intent.putExtra("com.ns.mutiphotochoser.extra.PHOTO_LIMIT", 1);
        PhotoChooserActivity activity = Robolectric.buildActivity(PhotoChooserActivity.class, intent).setup().get();

        GridView grid = (GridView) activity.findViewById(R.id.photo_grid);
        assertEquals(2, grid.getAdapter().getCount());
        // Picks position 1, old.jpg, first, so the click on position 0 comes after the one allowed
        // pick is used up.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 0, 0); // over the limit of 1: not taken
        activity.findViewById(R.id.photo_done).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ArrayList<String> paths = shadow.getResultIntent()
                .getStringArrayListExtra("com.ns.mutiphotochoser.extra.PHOTO_PATHS");
        // String.valueOf turns a missing extra into "null", so the failure message still shows
        // what came back.
        assertEquals("[/sdcard/DCIM/old.jpg]", String.valueOf(paths));
    }
}
