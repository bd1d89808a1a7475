/*
 * Robolectric tests of the filter screen with native graphics, so that drawn pixels can be read.
 * openFilter reuses CameraTest to take two real shots of the test scene, opens the filter screen
 * with the intent the camera screen sent, and waits until both shots show. The tests cover the
 * draggable split between the shots, FadingEdgeLayout's gradient on its own, the effect strip's
 * link to MainActivity's shared GPUImage and filter list, and saving the result.
 */
package com.mirivio.camclonner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirivio.camclonner.Activity.COM_LADUBAA_FilterActivity;
import com.mirivio.camclonner.Activity.COM_LADUBAA_MainActivity;
import com.mirivio.camclonner.Activity.COM_LADUBAA_PreviewActivity;
import com.mirivio.camclonner.view.FadingEdgeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterTest {

    /** The filter screen as the camera screen opens it after two shots, both shots shown. */
    static COM_LADUBAA_FilterActivity openFilter() throws Exception {
        Intent next = CameraTest.twoShots(CameraTest.openCamera());
        COM_LADUBAA_FilterActivity filter = Robolectric.buildActivity(COM_LADUBAA_FilterActivity.class, next).setup().get();
        CameraTest.waitForImage(filter.findViewById(R.id.img1));
        CameraTest.waitForImage(filter.findViewById(R.id.img2));
        return filter;
    }

    @Test
    public void bothShotsFillTheSquareSplitWhereTheFingerIs() throws Exception {
        COM_LADUBAA_FilterActivity filter = openFilter();
        int w = filter.getResources().getDisplayMetrics().widthPixels;
        View square = filter.findViewById(R.id.touch_lay);
        View fade = filter.findViewById(R.id.fade_lay);
        assertEquals(w, square.getWidth());
        assertEquals(w, square.getHeight());
        // Before any touch the split sits halfway, so the faded overlay is half the square wide.
        assertEquals(w / 2, fade.getWidth());

        long now = SystemClock.uptimeMillis();
        // A touch at a quarter of the width moves the split there; fade_lay's width follows the
        // finger's x.
        square.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, w / 4f, w / 2f, 0));
        // 20 ms lets the relayout that the touch posted run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(w / 4, fade.getWidth());

        // Left of the split the first shot (blue on its left), right of it the mirrored second
        // shot (green on its left).
        Bitmap shown = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
        // Draws the whole square, overlay included, into a bitmap for sampling.
        square.draw(new Canvas(shown));
        // If w were 320, the split is at 80, so x 40 samples the first shot and x 120 the second.
        assertFalse(CameraTest.greener(shown.getPixel(w / 8, w / 2)));
        assertTrue(CameraTest.greener(shown.getPixel(3 * w / 8, w / 2)));
    }

    @Test
    public void aFadedEdgeGoesFromClearAtTheBorderToOpaqueInside() {
        // Built directly with a null attribute set, so the fade comes only from the setters below.
        FadingEdgeLayout fade = new FadingEdgeLayout(RuntimeEnvironment.getApplication(), null);
        View child = new View(RuntimeEnvironment.getApplication());
        child.setBackgroundColor(Color.RED);
        fade.addView(child, new FrameLayout.LayoutParams(100, 100));
        // Only the right edge fades; the 20 px sizes given to the other edges have no effect
        // because their flags are false.
        fade.setFadeEdges(false, false, false, true);
        fade.setFadeSizes(20, 20, 20, 20);
        fade.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        fade.layout(0, 0, 100, 100);
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        fade.draw(new Canvas(drawn));

        // (1, 1) lies within the top and left sizes yet is opaque, which shows that disabled edges
        // stay sharp.
        assertEquals(255, Color.alpha(drawn.getPixel(1, 1)));
        // x 79 is just inside the 80..100 right fade, so still fully opaque.
        assertEquals(255, Color.alpha(drawn.getPixel(79, 50)));
        // x 90 is halfway along the gradient, so alpha near 128 is expected; the range allows for
        // rounding.
        int middle = Color.alpha(drawn.getPixel(90, 50));
        assertTrue(middle > 64 && middle < 192);
        // x 99 is next to the border, so nearly clear.
        assertTrue(Color.alpha(drawn.getPixel(99, 50)) < 20);
    }

    @Test
    public void tappingAnEffectAppliesThatFilterToBothShots() throws Exception {
        COM_LADUBAA_FilterActivity filter = openFilter();
        final ArrayList<GPUImageFilter> used = new ArrayList<>();
        final ArrayList<Bitmap> made = new ArrayList<>();
        // Replaces MainActivity's shared GPUImage with one that records every filter set and every
        // bitmap it makes, while still rendering for real.
        COM_LADUBAA_MainActivity.mImage = new GPUImage(filter) {
            @Override
            public void setFilter(GPUImageFilter f) {
                used.add(f);
            }

            @Override
            public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
                made.add(super.getBitmapWithFilterApplied(bitmap));
                return made.get(made.size() - 1);
            }
        };

        RecyclerView strip = filter.findViewById(R.id.effect_list);
        // Taps thumbnail 3; the adapter passes position 3 to setEffect.
        strip.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Filtering finishes through background tasks and posted results, so both are drained
        // here.
        HomeTest.finishTasks();
        // Clears the shared static so that later tests do not pick up the recording instance.
        COM_LADUBAA_MainActivity.mImage = null;

        GPUImageFilter third = COM_LADUBAA_MainActivity.filters.get(3);
        // Two setFilter calls, one per shot, both with filters.get(3).
        assertEquals(2, used.size());
        assertSame(third, used.get(0));
        assertSame(third, used.get(1));
        // assertSame shows that each view displays exactly the bitmap the filter made, in shot
        // order.
        assertSame(made.get(0), ((BitmapDrawable) ((ImageView) filter.findViewById(R.id.img1)).getDrawable()).getBitmap());
        assertSame(made.get(1), ((BitmapDrawable) ((ImageView) filter.findViewById(R.id.img2)).getDrawable()).getBitmap());
    }

    @Test
    public void doneSavesTheSquareAndOpensItsPreviewBackJustCloses() throws Exception {
        COM_LADUBAA_FilterActivity filter = openFilter();
        int w = filter.getResources().getDisplayMetrics().widthPixels;
        // Set to 1 so that the later check proves done resets it to 0.
        Utils.openedFromCreation = 1;
        filter.findViewById(R.id.done).performClick();

        Intent preview = shadowOf(filter).getNextStartedActivity();
        assertEquals(COM_LADUBAA_PreviewActivity.class.getName(), preview.getComponent().getClassName());
        File saved = new File(preview.getStringExtra("imagePath"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Camera Clonner"), saved.getParentFile());
        // The name is img_ followed by digits, such as img_123.jpg.
        assertTrue(saved.getName().matches("img_\\d+\\.jpg"));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(w, picture.getWidth());
        assertEquals(w, picture.getHeight());
        // The left edge at mid-height is strongly blue, from the first shot's blue half.
        assertTrue(Color.blue(picture.getPixel(10, w / 2)) > 200);
        assertEquals(0, Utils.openedFromCreation);
        assertTrue(filter.isFinishing());

        // A filter screen built without an intent, to show that back simply finishes it.
        COM_LADUBAA_FilterActivity again = Robolectric.buildActivity(COM_LADUBAA_FilterActivity.class).setup().get();
        again.findViewById(R.id.back).performClick();
        assertTrue(again.isFinishing());
    }
}
