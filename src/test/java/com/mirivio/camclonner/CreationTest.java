/*
 * Robolectric tests of the creations grid and the preview screen. picture writes a small real JPEG
 * with a chosen modified time, so the grid's order can be set exactly; preview opens the preview
 * screen on a path through the imagePath extra, as the grid does; deleteAnswering taps delete and
 * answers the confirmation. Utils.openedFromCreation is shared static state that decides where the
 * preview goes on leaving, so every test sets it before opening one.
 */
package com.mirivio.camclonner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.mirivio.camclonner.Activity.COM_LADUBAA_CreationActivity;
import com.mirivio.camclonner.Activity.COM_LADUBAA_MainActivity;
import com.mirivio.camclonner.Activity.COM_LADUBAA_PreviewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CreationTest {

    static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "Camera Clonner");
    }

    static File picture(File folder, String name, long modified) throws Exception {
        // Creates the folder, .temp included, on demand so a picture can go anywhere under it.
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8x8 JPEG is enough, but it must really decode, because the preview and the grid
            // display it.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Asserted because the newest-first check depends on these exact times.
        assertTrue(file.setLastModified(modified));
        return file;
    }

    static COM_LADUBAA_PreviewActivity preview(String path) {
        Intent intent = new Intent().putExtra("imagePath", path);
        return Robolectric.buildActivity(COM_LADUBAA_PreviewActivity.class, intent).setup().get();
    }

    static void deleteAnswering(COM_LADUBAA_PreviewActivity preview, int button) {
        preview.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs what the answer posted, such as the toast and the next activity start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridListsTheJpegsNewestFirstAndATapOpensThePreview() throws Exception {
        // Resets the global loader so that the grid adapter's own init path runs, as when
        // creations are opened straight from home.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        File folder = folder();
        File older = picture(folder, "img_1000.jpg", 1_000_000L);
        File newer = picture(folder, "img_3000.jpg", 3_000_000L);
        // note.png is not a JPEG and image1.jpg sits in .temp; both are newer yet must be left
        // out, giving a count of 2.
        picture(folder, "note.png", 5_000_000L);
        picture(new File(folder, ".temp"), "image1.jpg", 6_000_000L);

        COM_LADUBAA_MainActivity home = HomeTest.home();
        home.findViewById(R.id.creation).performClick();
        COM_LADUBAA_CreationActivity creation = Robolectric.buildActivity(COM_LADUBAA_CreationActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        GridView grid = creation.findViewById(R.id.gridImage);
        assertEquals(2, grid.getAdapter().getCount());
        // Newest first: 3,000,000 ms comes before 1,000,000 ms.
        assertEquals(newer.getAbsolutePath(), grid.getAdapter().getItem(0));
        assertEquals(older.getAbsolutePath(), grid.getAdapter().getItem(1));
        // Waits for the first cell's image, which shows that the file path resolves through the
        // loader.
        CameraTest.waitForImage((ImageView) grid.getChildAt(0));

        // Cleared first so that the 1 checked afterwards can only come from the tap.
        Utils.openedFromCreation = 0;
        // performItemClick runs the grid's item listener as a tap on cell 0 would.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent preview = shadowOf(creation).getNextStartedActivity();
        assertEquals(COM_LADUBAA_PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), preview.getStringExtra("imagePath"));
        assertEquals(1, Utils.openedFromCreation);
        assertTrue(creation.isFinishing());
    }

    @Test
    public void previewSharesThePictureAndDeletesItThenGoesBackToCreations() throws Exception {
        File picture = picture(folder(), "img_5000.jpg", 5_000_000L);
        // 1 marks the preview as opened from creations, which makes a delete return there.
        Utils.openedFromCreation = 1;
        COM_LADUBAA_PreviewActivity preview = preview(picture.getAbsolutePath());
        assertNotNull(((ImageView) preview.findViewById(R.id.imageview)).getDrawable());

        preview.findViewById(R.id.share).performClick();
        Intent share = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture is shared as a file URI whose path is the picture's absolute path.
        assertEquals("file", stream.getScheme());
        assertEquals(picture.getAbsolutePath(), stream.getPath());

        deleteAnswering(preview, DialogInterface.BUTTON_POSITIVE);
        assertFalse(picture.exists());
        assertEquals("Image Deleted", ShadowToast.getTextOfLatestToast());
        // After a delete from creations, the creations screen is started again and the preview
        // finishes.
        assertEquals(COM_LADUBAA_CreationActivity.class.getName(),
                shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void noKeepsThePictureAMissingOneIsToldAndBackAfterASaveJustCloses() throws Exception {
        File picture = picture(folder(), "img_7000.jpg", 7_000_000L);
        // 0 means the preview did not come from creations, so the later back must not start the
        // grid.
        Utils.openedFromCreation = 0;
        COM_LADUBAA_PreviewActivity preview = preview(picture.getAbsolutePath());

        // A negative answer keeps the file and leaves the screen open.
        deleteAnswering(preview, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(picture.exists());
        assertFalse(preview.isFinishing());

        // The file is removed underneath the open screen to reach the missing-file branch, which
        // shows a toast and stays open.
        assertTrue(picture.delete());
        deleteAnswering(preview, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Sorry,Image not Exist", ShadowToast.getTextOfLatestToast());
        assertFalse(preview.isFinishing());

        preview.findViewById(R.id.back).performClick();
        assertTrue(preview.isFinishing());
        // Nothing is started on back because openedFromCreation is 0.
        assertNull(shadowOf(preview).getNextStartedActivity());
    }
}
