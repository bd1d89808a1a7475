/*
 * Serves as the home screen: it requests storage and camera permissions, prepares the shared
 * filter list and its thumbnails, and routes to the camera, creations, policy, share and exit
 * screens. In the background, GetEffect fills the static filters list and the matching bfilters
 * thumbnails, which the filter screen later reads by index. getBitmapWithFilterApplied renders
 * through one static GPUImage, which is created on first use. SetUILinear sizes views from a 1080
 * by 1920 reference layout, and the preview screen uses it too.
 */
package com.mirivio.camclonner.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.mirivio.camclonner.R;
import com.mirivio.camclonner.filter.IF1977Filter;
import com.mirivio.camclonner.filter.IFAmaroFilter;
import com.mirivio.camclonner.filter.IFBrannanFilter;
import com.mirivio.camclonner.filter.IFEarlybirdFilter;
import com.mirivio.camclonner.filter.IFHefeFilter;
import com.mirivio.camclonner.filter.IFHudsonFilter;
import com.mirivio.camclonner.filter.IFInkwellFilter;
import com.mirivio.camclonner.filter.IFLomoFilter;
import com.mirivio.camclonner.filter.IFLordKelvinFilter;
import com.mirivio.camclonner.filter.IFNashvilleFilter;
import com.mirivio.camclonner.filter.IFRiseFilter;
import com.mirivio.camclonner.filter.IFSierraFilter;
import com.mirivio.camclonner.filter.IFSutroFilter;
import com.mirivio.camclonner.filter.IFToasterFilter;
import com.mirivio.camclonner.filter.IFValenciaFilter;
import com.mirivio.camclonner.filter.IFWaldenFilter;
import com.mirivio.camclonner.filter.IFXprollFilter;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class COM_LADUBAA_MainActivity extends AppCompatActivity {

    ImageView camera,creation;
    ImageView policyapp,shareapp,rateapp;

    /**
     * There is one renderer for the whole app; each call sets its filter and then renders, so the
     * last call's filter stays set.
     */
    public static GPUImage mImage;

    /**
     * Entry i is the sample image under filters.get(i); both lists are built in the same loop
     * order, so the indexes match.
     */
    public static ArrayList<Bitmap> bfilters =new ArrayList<>();
    public static ArrayList<GPUImageFilter> filters=new ArrayList<>();

    // Scales the image so that its longer side becomes 200 px, keeping the aspect ratio
    public Bitmap bitmapResize(Bitmap image) {

        int width = image.getWidth();
        int height = image.getHeight();

        // With a 400×300 input, lHeight = 300*200/400 = 150, which gives a 200×150 thumbnail. With
        // a 300×400 input, lWidth = 150, which gives 150×200.
        int lWidth=200;
        int lHeight=200 ;

        if (width >= height) {
            lHeight = (height * lHeight) / width;
            if (lHeight > lWidth) {
                lWidth = (lWidth * lWidth) / lHeight;
                lHeight = 200;
            }
        } else {
            lWidth = (width * lWidth) / height;
            if (lWidth > lHeight) {
                lHeight = (lHeight * lHeight) / lWidth;
                lWidth = 200;
            }
        }

        // Passing true selects filtered (smooth) scaling, which keeps the small thumbnails from
        // looking jagged.
        image = Bitmap.createScaledBitmap(image, lWidth, lHeight, true);
        return image;
    }

    public static Bitmap getBitmapWithFilterApplied(Context ctx, Bitmap bitmap, GPUImageFilter filter) {
        if (mImage == null)
            mImage = new GPUImage(ctx.getApplicationContext());

        mImage.setFilter(filter);
        return mImage.getBitmapWithFilterApplied(bitmap);
    }

    /**
     * All three permissions are requested together under request code 0, which
     * onRequestPermissionsResult checks.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_ladubaa_activity_main);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        checkPermissions();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Filters and thumbnails are built in the background while the screen is set up.
        new GetEffect().execute();

        camera=findViewById(R.id.camera);
        creation=findViewById(R.id.creation);

        shareapp=findViewById(R.id.shareapp);
        rateapp=findViewById(R.id.rateapp);
        policyapp=findViewById(R.id.policyapp);

        // The arguments are reference-layout units. The logo's 1080 width, for example, spans the
        // full screen width.
        SetUILinear(this,findViewById(R.id.logo),1080,1060,0);
        SetUILinear(this,findViewById(R.id.title),470,90,70);
        SetUILinear(this,camera,280,360,63);
        SetUILinear(this,creation,280,360,63);

        SetUILinear(this,shareapp,160,160,80);
        SetUILinear(this,rateapp,160,160,80);
        SetUILinear(this,policyapp,160,160,80);

        shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Play Store link is built from this app's package name.
                String shareBody = "Hey Check Out this Wonderful Split Camera-Camera Clonner App\n" +
                        "n" +
                        "Availble On Google Play Store You can Donwload Using Below Link\n" +
                        "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share using"));
            }
        });

        policyapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(COM_LADUBAA_MainActivity.this,COM_LADUBAA_PolicyActivity.class));
            }
        });

        findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The app folder is created before opening either screen, so both can read and
                // write files in it.
                createFolder();

                startActivity(new Intent(COM_LADUBAA_MainActivity.this, COM_LADUBAA_CemeraActivity.class));

            }
        });

        findViewById(R.id.creation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                createFolder();

                startActivity(new Intent(COM_LADUBAA_MainActivity.this, COM_LADUBAA_CreationActivity.class));

            }
        });

    }

    private class GetEffect extends AsyncTask<Void,String,String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(Void... voids) {

            // Clearing both lists first keeps them from growing when this activity is created
            // again.
            filters.clear();

            // Index 0 is the plain GPUImageFilter, which leaves the image unchanged. Indexes 1 to
            // 17 are the named effects, making 18 entries in all.
            filters.add(new GPUImageFilter());

            filters.add(new IF1977Filter(COM_LADUBAA_MainActivity.this));
            filters.add(new IFAmaroFilter(COM_LADUBAA_MainActivity.this));

            filters.add(new IFBrannanFilter(COM_LADUBAA_MainActivity.this));
            filters.add(new IFEarlybirdFilter(COM_LADUBAA_MainActivity.this));
            filters.add(new IFHefeFilter(COM_LADUBAA_MainActivity.this));
            filters.add(new IFHudsonFilter(COM_LADUBAA_MainActivity.this));
            filters.add(new IFInkwellFilter(COM_LADUBAA_MainActivity.this));
            filters.add(new IFLomoFilter(COM_LADUBAA_MainActivity.this));
            filters.add(new IFLordKelvinFilter(COM_LADUBAA_MainActivity.this));
            filters.add(new IFNashvilleFilter(COM_LADUBAA_MainActivity.this));
            filters.add(new IFRiseFilter(COM_LADUBAA_MainActivity.this));
            filters.add(new IFSierraFilter(COM_LADUBAA_MainActivity.this));
            filters.add(new IFSutroFilter(COM_LADUBAA_MainActivity.this));
            filters.add(new IFToasterFilter(COM_LADUBAA_MainActivity.this));
            filters.add(new IFValenciaFilter(COM_LADUBAA_MainActivity.this));
            filters.add(new IFWaldenFilter(COM_LADUBAA_MainActivity.this));
            filters.add(new IFXprollFilter(COM_LADUBAA_MainActivity.this));

            // The sample is cut to 200 px on its longer side, so all 18 thumbnails render quickly.
            Bitmap b=BitmapFactory.decodeResource(getResources(),R.drawable.sample_img);
            b=bitmapResize(b);

            bfilters.clear();

            for(int pos=0;pos<filters.size();pos++){

                bfilters.add(getBitmapWithFilterApplied(COM_LADUBAA_MainActivity.this,b,filters.get(pos)));

            }

            return null;
        }

        @Override
        public void onPostExecute(String s) {

            super.onPostExecute(s);
        }

    }

    @Override
    public void onBackPressed() {

        // Back opens the exit screen instead of closing the app directly.
        startActivity(new Intent(this,COM_LADUBAA_ExitActivity.class));

    }

    /**
     * Scales reference sizes from a 1080×1920 layout to the real screen. On a 720×1280 screen,
     * (280, 360, 63) becomes 186 px wide, 240 px high and 42 px top margin. The view's parent must
     * be a LinearLayout.
     */
    public static void SetUILinear(Context c,View v,int w,int h,int top){

        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(c.getResources().getDisplayMetrics().widthPixels *w/1080,c.getResources().getDisplayMetrics().heightPixels *h/1920);
        lp.setMargins(0,c.getResources().getDisplayMetrics().heightPixels * top/1920,0,0);

        v.setLayoutParams(lp);

    }

    public void createFolder(){

        // This path matches FilterActivity.folder_path, so saved images land here.
        String path= Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name);

        File f=new File(path).getAbsoluteFile();
        if (!f.exists()){
            f.mkdirs();
        }

    }

    private void checkPermissions() {

        // Runtime permissions exist only from API 23; below that they are granted at install.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            requestPermissions(permissions, 0);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case 0:
                // An empty result means the request was interrupted, and a single denial is enough
                // to close the app. The activity continues only when all three permissions are
                // granted.
                if (grantResults.length > 0) {

                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            finish();
                            return;
                        }
                    }

                } else {
                    finish();
                }
                break;
        }

    }

}
