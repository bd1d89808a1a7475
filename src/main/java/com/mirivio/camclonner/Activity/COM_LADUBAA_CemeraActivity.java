/*
 * Captures two photos in turn with a CameraView and saves each one as a square JPEG under a hidden
 * .temp folder inside the app's external storage folder. The capture button picks the file name
 * from the first flag and starts takePicture. onPictureTaken writes the raw bytes to that file,
 * and the ImageSave task then decodes it, makes it portrait, crops and scales it to a screen-wide
 * square and mirrors front-camera shots. The task writes the result over the file and stores its
 * path in Utils. After the second save the filter screen opens, and a progress dialog covers each
 * capture until its save ends.
 */
package com.mirivio.camclonner.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.cameraview.CameraView;
import com.mirivio.camclonner.R;
import com.mirivio.camclonner.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class COM_LADUBAA_CemeraActivity extends AppCompatActivity {

  TextView title;
  CameraView camera_surface;
  ImageView cflip, capture, cflash, image1, image2;
  /**
   * Stays false until the first save finishes; it decides the output file name at capture time and
   * which Utils path the save task fills.
   */
  boolean first;
  String folder_path, file_name;
  ImageView back;
  /**
   * Screen size in pixels, read once in onCreate; the width sets the half-width preview slots and
   * the side of the saved square photos.
   */
  int w, h;
  private ImageLoader imageLoader;

  /**
   * Facing value given to setFacing; the flip button toggles it between 0 and 1, starting from 0.
   */
  int id;
  ProgressDialog progress;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.com_ladubaa_activity_cemera);

    getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);

    folder_path = Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name);
    w = getResources().getDisplayMetrics().widthPixels;
    h = getResources().getDisplayMetrics().heightPixels;

    setView();
    setClicks();
    initImageLoader();
    // Must run after setView, because it sets layout params on the views that setView looks up.
    setSize();
  }

  public void setView() {
    progress = new ProgressDialog(this);
    progress.setCancelable(false);
    title = findViewById(R.id.title);
    back = findViewById(R.id.back);
    capture = findViewById(R.id.capture);
    cflip = findViewById(R.id.flip);
    cflash = findViewById(R.id.flash);

    image1 = findViewById(R.id.img1);
    image2 = findViewById(R.id.img2);

    camera_surface = findViewById(R.id.camera_surface);
    // flash off
    camera_surface.setFlash(0);
    camera_surface.setAutoFocus(true);
    first = false;
    id = 0;
  }

  public void setSize() {

    // The two slots split the screen width in half, so a 1080-pixel-wide screen gives each 540
    // pixels, with image1 on the left and image2 aligned right.
    RelativeLayout.LayoutParams PreviewViewLay1 = new RelativeLayout.LayoutParams(
        w / 2, RelativeLayout.LayoutParams.MATCH_PARENT);
    PreviewViewLay1.addRule(RelativeLayout.CENTER_VERTICAL);
    image1.setLayoutParams(PreviewViewLay1);

    RelativeLayout.LayoutParams PreviewViewLay2 = new RelativeLayout.LayoutParams(
        w / 2, RelativeLayout.LayoutParams.MATCH_PARENT);
    PreviewViewLay2.addRule(RelativeLayout.CENTER_VERTICAL);
    PreviewViewLay2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    image2.setLayoutParams(PreviewViewLay2);

    COM_LADUBAA_MainActivity.SetUILinear(this, cflash, 110, 110, 0);
    COM_LADUBAA_MainActivity.SetUILinear(this, cflip, 110, 110, 0);
    COM_LADUBAA_MainActivity.SetUILinear(this, capture, 170, 170, 0);

  }

  private void initImageLoader() {
    imageLoader = ImageLoader.getInstance();
    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
        this)
        .defaultDisplayImageOptions(
            new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .resetViewBeforeLoading(true).build())
        .build();
    imageLoader.init(config);
  }

  public void setClicks() {
    back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
          onBackPressed();
      }
    });
    cflip.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        if (id == 0){
          id = 1;
        }
        else {
          id = 0;
        }
        camera_surface.setFacing(id);
      }
    });
    capture.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // setView made this dialog non-cancelable; it stays up until the save task finishes or the
        // raw write fails.
        progress.setMessage("Capturing...");
        progress.show();
        // file_name is read later in onPictureTaken, so it has to be set before takePicture.
        if (first) {
          file_name = "image2.jpg";
        } else {
          file_name = "image1.jpg";
        }
        camera_surface.takePicture();
      }
    });
    cflash.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // cycles on (1) -> auto (3) -> off (0) -> on
        int flash = camera_surface.getFlash();
        if (flash == 1) {
          camera_surface.setFlash(3);
          cflash.setImageResource(R.drawable.flashauto);

        } else if (flash == 3) {
          camera_surface.setFlash(0);
          cflash.setImageResource(R.drawable.flashoff);
        } else if (flash == 0) {
          camera_surface.setFlash(1);
          cflash.setImageResource(R.drawable.flash);
        }
      }
    });
    camera_surface.addCallback(mCallback);
  }

  private CameraView.Callback mCallback = new CameraView.Callback() {
    @Override
    public void onCameraOpened(CameraView cameraView) {
      Log.d("Camera", "onCameraOpened");

    }

    @Override
    public void onCameraClosed(CameraView cameraView) {
      Log.d("Camera", "onCameraClosed");
    }

    @Override
    public void onPictureTaken(CameraView cameraView, final byte[] data) {
      Log.d("Camera", "onPictureTaken " + data.length);
      Toast.makeText(cameraView.getContext(), "Captured", Toast.LENGTH_SHORT).show();
      new Handler().post(new Runnable() {
        @Override
        public void run() {
          File photo = new File(folder_path + "/.temp");
          photo.mkdirs();
          File file = new File(photo.getAbsolutePath(), file_name);
          // Closing the stream before ImageSave starts ensures the whole JPEG is on disk when the
          // task decodes the same file.
          try (OutputStream os = new FileOutputStream(file)) {

            os.write(data);
            os.close();
            new ImageSave(file).execute();
          } catch (Exception e) {
            // No save task will dismiss the dialog, so it is closed here.
            progress.dismiss();
            Toast.makeText(getApplicationContext(), "Save failed", Toast.LENGTH_SHORT).show();
          }
        }
      });

    }
  };

  /**
   * Returns the top-left square of side length; length must not exceed either dimension of src,
   * which holds for callers because they pass the width after turning landscape shots upright.
   */
  public static Bitmap cropIt(Bitmap src, int length) {
    return Bitmap.createBitmap(src, 0, 0, length, length);
  }

  /**
   * createBitmap recomputes the bounds after rotation, so turning a 4000x3000 image by 90 degrees
   * gives 3000x4000.
   */
  public static Bitmap RotateBitmap(Bitmap source, float angle) {
    Matrix matrix = new Matrix();
    matrix.postRotate(angle);
    return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
        source.getHeight(), matrix, true);
  }

  /**
   * Decodes, reshapes and rewrites one saved capture off the UI thread, then shows it and
   * dismisses the capture dialog.
   */
  class ImageSave extends AsyncTask<String, String, String> {
    File file;

    ImageSave(File file) {
      this.file = file;
    }

    @Override
    public void onPreExecute() {
      super.onPreExecute();

    }

    @Override
    public void onPostExecute(String file_url) {
      progress.dismiss();
      image2.setVisibility(View.GONE);
      // Shows the newly saved square photo in the left slot and hides the right slot.
      ImageLoader.getInstance().displayImage("file:///" + file.getAbsolutePath(), image1, new DisplayImageOptions.Builder().build());

      super.onPostExecute(file_url);

    }

    @Override
    public String doInBackground(String... args) {

      Bitmap photo = BitmapFactory.decodeFile(file.getAbsolutePath());
      if (first) {
        Utils.image2 = file.getAbsolutePath();
        // A landscape capture is turned upright so its width is the short side and the square crop
        // fits.
        if (photo.getWidth() > photo.getHeight()) {
          photo = RotateBitmap(photo, 90);
        }
        SaveImage(bitmapResize(cropIt(photo, photo.getWidth())), file);
        // The second save opens the filter screen with both paths already in Utils and closes this
        // activity.
        startActivity(new Intent(getApplicationContext(), COM_LADUBAA_FilterActivity.class));
        finish();

      } else {
        Utils.image1 = file.getAbsolutePath();
        if (photo.getWidth() > photo.getHeight()) {
          photo = RotateBitmap(photo, 90);
        }

        SaveImage(bitmapResize(cropIt(photo, photo.getWidth())), file);
        // Set in the background after the first save, so the next capture writes image2.jpg.
        first = true;
      }
      return null;
    }

  }

  /**
   * Writes over file in place after the crop and resize. A compress failure is only logged, and
   * onPostExecute still dismisses the dialog.
   */
  public void SaveImage(Bitmap finalBitmap, File file) {
    // front camera: mirror horizontally
    if (camera_surface.getFacing() == 1) {
      finalBitmap = lrBitmap(finalBitmap);
    }

    if (file.exists()) {
      file.delete();
    }
    try (FileOutputStream out = new FileOutputStream(file)) {
      finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
      out.flush();
      out.close();
    } catch (Exception e) {
      Log.e("Save : ", "Failed");
    }
  }


  /**
   * Fits the image inside a w by w box while keeping its ratio, using integer division. A square
   * input always comes out w by w. With w = 1080, a 4000x3000 input gives scaled = 3000*1080/4000
   * = 810, so the result is 1080x810.
   */
  public Bitmap bitmapResize(Bitmap image) {
    int maxWidth = w;
    int maxHeight = w;
    int width = image.getWidth();
    int height = image.getHeight();
    if (width >= height) {
      int scaled = height * maxWidth / width;
      if (scaled > maxHeight) {
        maxWidth = maxWidth * maxHeight / scaled;
      } else {
        maxHeight = scaled;
      }
    } else {
      int scaled = width * maxHeight / height;
      if (scaled > maxWidth) {
        maxHeight = maxHeight * maxWidth / scaled;
      } else {
        maxWidth = scaled;
      }
    }
    return Bitmap.createScaledBitmap(image, maxWidth, maxHeight, true);
  }

  /**
   * Scaling x by -1 flips the image left to right.
   */
  public static Bitmap lrBitmap(Bitmap original) {
    Matrix matrix = new Matrix();
    matrix.preScale(-1.0f, 1.0f);
    return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
  }

  @Override
  public void onPause() {
    camera_surface.stop();
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    progress.setMessage("Loading...");
    progress.show();
    // Starts the camera 100 ms after resume behind the Loading dialog; onPause stops it again.
    new Handler().postDelayed(new Runnable() {
      public void run() {
        camera_surface.start();
        progress.dismiss();
      }
    }, 100);

  }
}
