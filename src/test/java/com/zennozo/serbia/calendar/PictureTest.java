/*
 * Tests of the per-month picture and height that MainActivity passes to its web page through the
 * locater bridge. Each test starts the activity through Screen and first reads month 4's location;
 * the later stores land on month 4, so that read marks the month shown. A menu item, dialog or
 * bridge call then acts, and the test checks both the month's stored JSON and the javascript: URL
 * loaded into the page. Gallery pictures go through the crop stub, and the camera test changes
 * Build.VERSION.SDK_INT to reach the permission path, restoring it in finally.
 */
package com.zennozo.serbia.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

// The month's picture and its height
@RunWith(RobolectricTestRunner.class)
public class PictureTest {

    @Test
    public void locationGivesDefaultsThenTheStoredPicture() throws Exception {
        MainActivity activity = Screen.start();
        JSONObject loc = Screen.location(activity, 4);
        assertEquals("default", loc.getString("imgpath"));
        assertEquals("100", loc.getString("height"));
        assertEquals("1", loc.getString("firstday"));
        // The picture goes to the month last read through getLocation, so month 5 keeps the
        // default.
        activity.setMonthImage("/pictures/may.jpg");
        assertEquals("/pictures/may.jpg", Screen.location(activity, 4).getString("imgpath"));
        assertEquals("default", Screen.location(activity, 5).getString("imgpath"));
    }

    @Test
    public void builtInPictureIsChosenFromTheMonthPicker() throws Exception {
        MainActivity activity = Screen.start();
        Screen.location(activity, 4);
        shadowOf(activity).clickMenuItem(R.id.action_sel_month_picture);
        RecyclerView grid = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_recycler1);
        assertEquals(12, grid.getAdapter().getCount());
        // Index 7 is stored as the picture id "7" and sent to the page as it is.
        Screen.tap(grid, 7);
        // The stub grid takes its column count from the layout manager's spanCount, so this reads
        // the app's span of 3.
        assertEquals(3, grid.getNumColumns());
        assertEquals("javascript:changePhoto('7')", Screen.lastUrl(activity));
        assertEquals("7", Screen.location(activity, 4).getString("imgpath"));
    }

    /**
     * Plays both sides in order: checks that the activity started the cropper with the crop
     * request code, builds the cropper (whose onCreate at once asks for content), answers that
     * request with resultCode and picked, then hands the cropper's result back to the activity.
     * The result intent returned is null on a cancel, because the stub then sets RESULT_CANCELED
     * with no data.
     */
    private static Intent crop(MainActivity activity, int resultCode, Intent picked) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, started.requestCode);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, started.intent).setup().get();
        ShadowActivity.IntentForResult ask = shadowOf(cropper).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, ask.intent.getAction());
        shadowOf(cropper).receiveResult(ask.intent, resultCode, picked);
        shadowOf(activity).receiveResult(started.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        return shadowOf(cropper).getResultIntent();
    }

    @Test
    public void galleryPictureIsCroppedSavedToMediaStoreAndStored() throws Exception {
        MainActivity activity = Screen.start();
        Screen.location(activity, 4);
        Screen.bridge(activity).setFile(4);
        // A cancelled pick must leave the stored picture untouched.
        crop(activity, Activity.RESULT_CANCELED, null);
        assertEquals("default", Screen.location(activity, 4).getString("imgpath"));

        // A real 40 by 30 PNG, so that the stub's BitmapFactory decode succeeds; bytes that are
        // not an image would give the crop error code instead.
        File png = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).clickMenuItem(R.id.action_take_photo);
        crop(activity, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        String path = Screen.location(activity, 4).getString("imgpath");
        // The path must name a file that the crop wrote as a JPEG, so its length is above zero.
        assertTrue(path, path.contains("ahcalendar") && new File(path).length() > 0);
        assertEquals("javascript:changePhoto('" + path + "')", Screen.lastUrl(activity));
    }

    @Test
    public void cameraPictureIsStoredForTheShownMonth() throws Exception {
        MainActivity activity = Screen.start();
        Screen.location(activity, 4);
        shadowOf(activity).clickMenuItem(R.id.action_camera);
        // The camera is started with request code 5 and an output extra. The result below carries
        // no data, so the activity must take the path from the output it chose itself.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        assertEquals(5, started.requestCode);
        assertTrue(started.intent.hasExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        String path = Screen.location(activity, 4).getString("imgpath");
        assertNotEquals("default", path);
        assertTrue(path, path.startsWith("/"));

        // Below Android 11 the camera waits for the storage permission, and opens once
        int sdk = Build.VERSION.SDK_INT;
        // 29 is below Android 11 (API 30), which makes the camera ask for storage permission
        // first.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            shadowOf(activity).clickMenuItem(R.id.action_camera);
            // Request code 1 is the permission request, and the null after it shows the camera has
            // not started yet.
            assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
            assertNull(shadowOf(activity).getNextStartedActivityForResult());
            // Granting request 1 must start the camera exactly once.
            activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_GRANTED});
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
            assertNull(shadowOf(activity).getNextStartedActivityForResult());
        } finally {
            // SDK_INT is a static field shared by later tests in the same run, so it must be
            // restored.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    private static String askHeight(MainActivity activity, String typed) {
        shadowOf(activity).clickMenuItem(R.id.action_set_height);
        return answerHeight(activity, typed);
    }

    /**
     * Idles so the posted dialog is shown, types the answer and presses OK, then idles again so
     * the page URL is loaded before it is read.
     */
    private static String answerHeight(MainActivity activity, String typed) {
        Screen.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(typed);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screen.idle();
        return Screen.lastUrl(activity);
    }

    @Test
    public void heightIsStoredWithItsLowerBound() throws Exception {
        MainActivity activity = Screen.start();
        Screen.location(activity, 4);
        activity.setMonthImage("3");
        // The page asks from its own thread; the dialog comes on the screen's
        Thread page = new Thread(() -> Screen.bridge(activity).setHeight());
        page.start();
        // Joining makes sure the dialog has been posted before answerHeight idles the main looper.
        page.join();
        assertEquals("javascript:changeHeight('150')", answerHeight(activity, "150"));
        assertEquals("150", Screen.location(activity, 4).getString("height"));
        // The lower bound is 20: 10 is raised to 20, and empty input also yields 20, while 150
        // above is kept.
        assertEquals("javascript:changeHeight('20')", askHeight(activity, "10"));
        assertEquals("javascript:changeHeight('20')", askHeight(activity, ""));
        assertEquals("20", Screen.location(activity, 4).getString("height"));
    }
}
