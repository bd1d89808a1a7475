/*
 * Stand-in for com.google.android.cameraview.CameraView, the camera preview and shutter. A camera
 * is a device that no machine here has: this one sees the scene that a test hands it (a Bitmap)
 * and takePicture gives that scene back as JPEG bytes. Only the members the app calls, plus
 * setScene for that scene.
 */
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class CameraView extends FrameLayout {

    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

    private final ArrayList<Callback> callbacks = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean opened;
    private int facing;
    private int flash;
    private Bitmap scene;

    /**
     * Here the attributes go only to FrameLayout, whereas the library's view also reads its own
     * attributes from them, such as facing and flash.
     */
    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** What the lens sees from now on. */
    public void setScene(Bitmap scene) {
        this.scene = scene;
    }

    public void start() {
        opened = true;
        for (final Callback c : callbacks) {
            main.post(() -> c.onCameraOpened(this));
        }
    }

    public void stop() {
        opened = false;
        for (final Callback c : callbacks) {
            main.post(() -> c.onCameraClosed(this));
        }
    }

    /** Takes nothing while the camera is closed or sees nothing. */
    public void takePicture() {
        if (!opened || scene == null) {
            return;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        scene.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        final byte[] data = jpeg.toByteArray();
        for (final Callback c : callbacks) {
            main.post(() -> c.onPictureTaken(this, data));
        }
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    /** 0 back, 1 front. */
    public void setFacing(int facing) {
        this.facing = facing;
    }

    public int getFacing() {
        return facing;
    }

    /** 0 off, 1 on, 3 auto. */
    public void setFlash(int flash) {
        this.flash = flash;
    }

    public int getFlash() {
        return flash;
    }

    /**
     * The body is empty, so the argument is dropped, unlike the library's view, which passes auto
     * focus on to the camera.
     */
    public void setAutoFocus(boolean autoFocus) {
    }
}
