/*
 * Robolectric tests of the camera screen with native graphics, so that saved JPEGs really decode
 * and can be checked pixel by pixel. openCamera goes through home's camera button to a built
 * camera activity; scene gives the camera view a picture whose halves can still be told apart
 * after rotation and mirroring; shoot and twoShots drive the capture flow, which FilterTest
 * reuses. After each action the helpers drain the main looper and the AsyncTask queue before
 * anything is asserted.
 */
package com.mirivio.camclonner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.google.android.cameraview.CameraView;
import com.mirivio.camclonner.Activity.COM_LADUBAA_CemeraActivity;
import com.mirivio.camclonner.Activity.COM_LADUBAA_FilterActivity;
import com.mirivio.camclonner.Activity.COM_LADUBAA_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {

    /** The camera screen as home's camera button opens it, once its filters are built. */
    static COM_LADUBAA_CemeraActivity openCamera() throws Exception {
        COM_LADUBAA_MainActivity home = HomeTest.home();
        // Home fills the shared filter lists in background tasks (HomeTest sees 18 after
        // finishTasks), so this waits before it leaves home.
        HomeTest.finishTasks();
        home.findViewById(R.id.camera).performClick();
        COM_LADUBAA_CemeraActivity camera = Robolectric.buildActivity(COM_LADUBAA_CemeraActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Runs 100 ms of main-looper time so that delayed posts made during startup have run
        // before a test clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return camera;
    }

    /** A landscape scene, green above and blue below. */
    static Bitmap scene() {
        // Landscape 400 by 300; the loop paints rows 0..149, the top half, green over the blue
        // fill.
        Bitmap scene = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        scene.eraseColor(Color.BLUE);
        for (int y = 0; y < 150; y++) {
            for (int x = 0; x < 400; x++) {
                scene.setPixel(x, y, Color.GREEN);
            }
        }
        return scene;
    }

    static void shoot(COM_LADUBAA_CemeraActivity camera) throws Exception {
        camera.findViewById(R.id.capture).performClick();
        // Idling first delivers what the click posted; then background saving and the results it
        // posts are drained.
        shadowOf(Looper.getMainLooper()).idle();
        HomeTest.finishTasks();
    }

    static void waitForImage(ImageView view) throws InterruptedException {
        // Polls up to 300 times at 20 ms, about 6 seconds, because image loading can complete on
        // other threads that idle alone does not wait for.
        for (int i = 0; i < 300 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(view.getDrawable());
    }

    /** Takes the first shot facing back and the second facing front; gives the filter screen's intent. */
    static Intent twoShots(COM_LADUBAA_CemeraActivity camera) throws Exception {
        ((CameraView) camera.findViewById(R.id.camera_surface)).setScene(scene());
        shoot(camera);
        // The second shot is taken only once the first is showing in img1.
        waitForImage(camera.findViewById(R.id.img1));
        // The flip between shots makes the second shot come from the front camera, which the pixel
        // checks expect to be mirrored.
        camera.findViewById(R.id.flip).performClick();
        shoot(camera);
        return shadowOf(camera).getNextStartedActivity();
    }

    static boolean greener(int pixel) {
        // True only for a strongly green, weakly blue pixel; pure blue has green 0 and fails.
        return Color.green(pixel) > 200 && Color.blue(pixel) < 60;
    }

    @Test
    public void flashCyclesOffOnAutoAndFlipSwitchesFacing() throws Exception {
        COM_LADUBAA_CemeraActivity camera = openCamera();
        CameraView view = camera.findViewById(R.id.camera_surface);
        ImageView flash = camera.findViewById(R.id.flash);
        // Each row holds the flash value after a click and the icon expected; three clicks go 0,
        // 1, 3 and back to 0, never 2.
        int[][] steps = {{1, R.drawable.flash}, {3, R.drawable.flashauto}, {0, R.drawable.flashoff}};
        assertEquals(0, view.getFlash());
        for (int[] step : steps) {
            flash.performClick();
            assertEquals(step[0], view.getFlash());
            assertEquals(step[1], shadowOf(flash.getDrawable()).getCreatedFromResId());
        }

        camera.findViewById(R.id.flip).performClick();
        // 1 after one flip and 0 after the second, so flip toggles between the two facings.
        assertEquals(1, view.getFacing());
        camera.findViewById(R.id.flip).performClick();
        assertEquals(0, view.getFacing());
    }

    @Test
    public void twoShotsAreSavedAsPortraitSquaresThenTheFilterScreenOpens() throws Exception {
        COM_LADUBAA_CemeraActivity camera = openCamera();
        // Saved shots are squares the width of the screen, so the width is read up front.
        int w = camera.getResources().getDisplayMetrics().widthPixels;
        Intent next = twoShots(camera);

        // The shots land at fixed names in the .temp folder, and their paths are published through
        // Utils.
        File temp = new File(Environment.getExternalStorageDirectory(), "Camera Clonner/.temp");
        assertEquals(new File(temp, "image1.jpg").getAbsolutePath(), Utils.image1);
        assertEquals(new File(temp, "image2.jpg").getAbsolutePath(), Utils.image2);
        Bitmap first = BitmapFactory.decodeFile(Utils.image1);
        Bitmap second = BitmapFactory.decodeFile(Utils.image2);
        assertEquals(w, first.getWidth());
        assertEquals(w, first.getHeight());
        assertEquals(w, second.getHeight());
        // Turned clockwise, the green top lands on the right; the front camera's shot is mirrored.
        assertTrue(greener(first.getPixel(w - 10, w / 2)));
        assertTrue(!greener(first.getPixel(10, w / 2)));
        assertTrue(greener(second.getPixel(10, w / 2)));
        assertTrue(!greener(second.getPixel(w - 10, w / 2)));

        assertEquals(COM_LADUBAA_FilterActivity.class.getName(), next.getComponent().getClassName());
        // Opening the filter screen also finishes the camera screen, so the camera is not left on
        // the back stack.
        assertTrue(camera.isFinishing());
    }

    @Test
    public void aCaptureThatCannotBeWrittenClosesTheCapturingDialog() throws Exception {
        COM_LADUBAA_CemeraActivity camera = openCamera();
        ((CameraView) camera.findViewById(R.id.camera_surface)).setScene(scene());
        File folder = new File(Environment.getExternalStorageDirectory(), "Camera Clonner");
        // The parent is made first so that a plain file can take the place the .temp folder would
        // need.
        folder.mkdirs();
        // A plain file where the .temp folder should be makes the write fail.
        assertTrue(new File(folder, ".temp").createNewFile());
        shoot(camera);

        // The dialog shown during capture must be dismissed even when writing fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
