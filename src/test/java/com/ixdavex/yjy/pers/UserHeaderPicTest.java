/*
 * Follows the avatar change from the album pick through cropping to upload. The test plays the
 * part of the album and of the crop screen by handing results back with receiveResult, in the
 * order the activity started them. It then waits for the server row to gain a headPic URL and for
 * the locally stored avatar to match it.
 */
package com.ixdavex.yjy.pers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ixdavex.bybaselib.Sharepre.UserDao;
import com.ixdavex.yjy.ui.activity.persioncenter.UserHeaderPicActivity;
import com.theartofdev.edmodo.cropper.CropImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import server.TestServer;

import static com.ixdavex.yjy.pers.PersTestSupport.signIn;
import static host.Screens.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.TestServer.row;

/** Job 56: a picture from the album, cropped, uploaded and set as the avatar. */
@RunWith(RobolectricTestRunner.class)
public class UserHeaderPicTest {
    static {
        // Forces TestServer's class to initialise before the screen is built.
        TestServer.url();
    }

    @Test
    public void croppedAlbumPictureBecomesTheAvatar() throws Exception {
        signIn("hp56", "13700000056");
        UserHeaderPicActivity a = Robolectric.buildActivity(UserHeaderPicActivity.class).setup().get();
        // The album button must start an ACTION_GET_CONTENT request for a result, which the next
        // two lines capture and check.
        a.findViewById(com.ixdavex.yjy.R.id.btn_album).performClick();
        ShadowActivity.IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());

        // Writes a small file into the cache folder, so the URI handed back as the album pick
        // refers to a file that exists.
        File picture = new File(a.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        // Delivers the album's answer to the activity, which must respond by starting the crop
        // screen.
        shadowOf(a).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        // The crop request's source must be the URI the album returned.
        assertEquals(Uri.fromFile(picture), crop.intent.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE));

        // The crop result returns the same file as the cropped image.
        Intent cropped = new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, Uri.fromFile(picture));
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, cropped);
        // Uploading is asynchronous, so the test waits until the server row has a headPic field.
        settleUntil(() -> row("users", "accountId", "hp56").has("headPic"));
        String url = row("users", "accountId", "hp56").get("headPic").getAsString();
        // The stored URL points at the server's own files path.
        assertTrue(url.startsWith(TestServer.url() + "/files/"));
        // The local avatar URL is updated after the server's, so it has its own wait.
        settleUntil(() -> url.equals(UserDao.getPatientHeadPic()));
    }
}
