/*
 * Robolectric tests of the home screen and the small screens it opens. home and finishTasks are
 * shared helpers that CameraTest, CreationTest and FilterTest also use: home builds a fully
 * resumed MainActivity, and finishTasks drains the AsyncTask queue. MainActivity keeps its filters
 * and thumbnails in static lists, so state can carry from one test to the next within a run, which
 * is why the thumbnail test clears bfilters first.
 */
package com.mirivio.camclonner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.mirivio.camclonner.Activity.COM_LADUBAA_CemeraActivity;
import com.mirivio.camclonner.Activity.COM_LADUBAA_CreationActivity;
import com.mirivio.camclonner.Activity.COM_LADUBAA_ExitActivity;
import com.mirivio.camclonner.Activity.COM_LADUBAA_MainActivity;
import com.mirivio.camclonner.Activity.COM_LADUBAA_PolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Waits for every AsyncTask started so far, then runs what they posted to the main thread. */
    static void finishTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this countdown runs only after
        // every task queued before it.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // 30 seconds bounds a hung task; a timeout fails the assert instead of blocking forever.
        assertTrue(done.await(30, TimeUnit.SECONDS));
        // Task results are posted to the main looper, which Robolectric leaves paused until it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static COM_LADUBAA_MainActivity home() {
        // setup runs create, start, post-create, resume and visible, so the views are laid out and
        // clickable.
        return Robolectric.buildActivity(COM_LADUBAA_MainActivity.class).setup().get();
    }

    @Test
    public void startAsksPermissionsAndBuildsOneThumbnailPerFilter() throws Exception {
        // Cleared because bfilters is static and an earlier test may have filled it; the 18 must
        // come from this start.
        COM_LADUBAA_MainActivity.bfilters.clear();
        COM_LADUBAA_MainActivity home = home();
        // All three permissions are requested at start, in this order.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        assertEquals(View.VISIBLE, home.findViewById(R.id.camera).getVisibility());

        finishTasks();
        // 18 filters and exactly one thumbnail for each.
        assertEquals(18, COM_LADUBAA_MainActivity.filters.size());
        assertEquals(18, COM_LADUBAA_MainActivity.bfilters.size());
        for (Bitmap thumb : COM_LADUBAA_MainActivity.bfilters) {
            // Each thumbnail is landscape, 200 by 150.
            assertEquals(200, thumb.getWidth());
            assertEquals(150, thumb.getHeight());
        }
    }

    @Test
    public void portraitThumbnailsAre200High() {
        // The long side becomes 200 and the aspect ratio is kept: 300x400 scales by 0.5 to
        // 150x200.
        Bitmap thumb = home().bitmapResize(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888));
        assertEquals(150, thumb.getWidth());
        assertEquals(200, thumb.getHeight());
    }

    @Test
    public void deniedOrCancelledPermissionsCloseHome() {
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

        COM_LADUBAA_MainActivity granted = home();
        // With every result granted, home stays open.
        granted.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertFalse(granted.isFinishing());

        COM_LADUBAA_MainActivity denied = home();
        // A single denial among grants closes home.
        denied.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(denied.isFinishing());

        COM_LADUBAA_MainActivity cancelled = home();
        // Empty arrays, the cancelled case, also close home.
        cancelled.onRequestPermissionsResult(0, new String[0], new int[0]);
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void shareSendsTheStoreLinkAsText() {
        COM_LADUBAA_MainActivity home = home();
        home.findViewById(R.id.shareapp).performClick();

        // Share is wrapped in a chooser; the actual send intent is its EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the tail is checked: the text must end with the store query that names this
        // package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.mirivio.camclonner"));
    }

    @Test
    public void policyButtonOpensThePolicyAndBackClosesIt() {
        COM_LADUBAA_MainActivity home = home();
        home.findViewById(R.id.policyapp).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(COM_LADUBAA_PolicyActivity.class.getName(), opened.getComponent().getClassName());

        COM_LADUBAA_PolicyActivity policy = Robolectric.buildActivity(COM_LADUBAA_PolicyActivity.class, opened).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // Searches every view's text for the heading, which must appear exactly once.
        policy.getWindow().getDecorView().findViewsWithText(found, "Privacy Policy", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        // The policy's back calls onBackPressed, which finishes this lone activity.
        policy.findViewById(R.id.back).performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void cameraAndCreationButtonsMakeTheFolderAndOpenTheirScreens() {
        File folder = new File(Environment.getExternalStorageDirectory(), "Camera Clonner");

        COM_LADUBAA_MainActivity home = home();
        home.findViewById(R.id.camera).performClick();
        // The camera button creates the storage folder before it starts the camera screen.
        assertTrue(folder.isDirectory());
        assertEquals(COM_LADUBAA_CemeraActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Deleting the folder checks that the creation button also creates it.
        assertTrue(folder.delete());
        home.findViewById(R.id.creation).performClick();
        assertTrue(folder.isDirectory());
        assertEquals(COM_LADUBAA_CreationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOpensExitWhereNoReturnsAndYesLeaves() {
        COM_LADUBAA_MainActivity home = home();
        // Back on home opens the exit screen and does not finish home.
        home.onBackPressed();
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(COM_LADUBAA_ExitActivity.class.getName(), exit.getComponent().getClassName());
        assertFalse(home.isFinishing());

        // Each answer is tried on a fresh exit screen built from the same intent.
        COM_LADUBAA_ExitActivity no = Robolectric.buildActivity(COM_LADUBAA_ExitActivity.class, exit).setup().get();
        no.findViewById(R.id.img_no).performClick();
        assertTrue(no.isFinishing());

        COM_LADUBAA_ExitActivity yes = Robolectric.buildActivity(COM_LADUBAA_ExitActivity.class, exit).setup().get();
        yes.findViewById(R.id.img_yes).performClick();
        // Both answers finish the exit screen.
        assertTrue(yes.isFinishing());
    }
}
