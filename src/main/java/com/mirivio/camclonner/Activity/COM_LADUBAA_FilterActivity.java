/*
 * Shows two photos as one square split view and lets the user drag the boundary, filter both
 * photos together, and save the result. The photo paths come from Utils.image1 and Utils.image2.
 * Each is shown through ImageLoader and also decoded into a full bitmap that serves as the filter
 * source. setEffect(pos) runs filter pos from COM_LADUBAA_MainActivity.filters on both bitmaps off
 * the UI thread, then replaces both views. Done renders touch_lay into a JPEG in the app folder,
 * opens the preview screen and closes this one.
 */
package com.mirivio.camclonner.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirivio.camclonner.Adapter.COM_LADUBAA_Effect_Adapter;
import com.mirivio.camclonner.R;
import com.mirivio.camclonner.Utils;
import com.mirivio.camclonner.view.FadingEdgeLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class COM_LADUBAA_FilterActivity extends AppCompatActivity {

    /**
     * img1 sits inside fade_lay, and img2 fills the rest of the square, so the width of fade_lay
     * sets where the split falls.
     */
    ImageView img1,img2;

    RelativeLayout touch_lay;
    int w,h;

    /**
     * These are the full-size decoded photos; every filter is applied to them rather than to what
     * the views currently show.
     */
    Bitmap image1,image2;

    FadingEdgeLayout fade_lay;
    public static GPUImage mImage;

    RecyclerView effect_list;

    COM_LADUBAA_Effect_Adapter adapter;

    RecyclerView.LayoutManager lm;

    ImageView back,done;

    public String folder_path;

    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_ladubaa_activity_filter);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Only the width is used for sizing: the editing area is a w by w square.
        w = getResources().getDisplayMetrics().widthPixels;
        h = getResources().getDisplayMetrics().heightPixels;

        // This is the same folder that COM_LADUBAA_MainActivity.createFolder builds, so saves land
        // next to the other creations.
        folder_path=Environment.getExternalStorageDirectory()+ File.separator + getString(R.string.app_name);

        setView();

        setClick();

        setSize();
    }

    public void setView(){

        progress=new ProgressDialog(this);
        progress.setMessage("Applying...");
        progress.setCancelable(false);

        back=findViewById(R.id.back);
        done=findViewById(R.id.done);

        img1=findViewById(R.id.img1);
        img2=findViewById(R.id.img2);

        touch_lay=findViewById(R.id.touch_lay);
        fade_lay=findViewById(R.id.fade_lay);

        effect_list=findViewById(R.id.effect_list);

        DisplayImageOptions displayImageOptions=new DisplayImageOptions.Builder().build();

        ImageLoader.getInstance().displayImage("file:///"+Utils.image1,img1,displayImageOptions);
        ImageLoader.getInstance().displayImage("file:///"+Utils.image2,img2,displayImageOptions);

        image1= BitmapFactory.decodeFile(Utils.image1);
        image2= BitmapFactory.decodeFile(Utils.image2);

        fade_lay.setFadeEdges(false,false,false,true);
        fade_lay.setFadeSizes(0,0,0,0);

        try {
            // Thumbnail i in bfilters is the sample image under filters.get(i), so a position in
            // this list is also the index setEffect uses.
            adapter=new COM_LADUBAA_Effect_Adapter(this, COM_LADUBAA_MainActivity.bfilters);
            effect_list.setAdapter(adapter);
            lm=new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
            effect_list.setLayoutManager(lm);
        }catch (Exception e){e.printStackTrace();}

    }

    public void setSize(){

        // Every piece is w wide, so the photos and the split area line up pixel for pixel inside
        // the centered square.
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(w,w);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        touch_lay.setLayoutParams(lp);

        img2.setLayoutParams(new RelativeLayout.LayoutParams(w,w));

        // The split starts at the middle; on a 1080 px wide screen fade_lay begins 540 px wide.
        RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(w/2,w);
        lp1.addRule(RelativeLayout.CENTER_VERTICAL);
        fade_lay.setLayoutParams(lp1);

        img1.setLayoutParams(new FrameLayout.LayoutParams(w,w));

    }

    public void setClick(){

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();

            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Turning the drawing cache off and then on drops any stale cache, so
                // buildDrawingCache renders the current split and filter.
                touch_lay.postInvalidate();
                touch_lay.setDrawingCacheEnabled(false);
                touch_lay.setDrawingCacheEnabled(true);
                touch_lay.buildDrawingCache();
                Bitmap capturedBitmap = Bitmap.createBitmap(touch_lay.getDrawingCache());

                File folder=new File(folder_path);
                folder.mkdirs();

                // The file name uses the current time in milliseconds, so each save normally gets
                // a new file.
                SaveImage(capturedBitmap,new File(folder.getAbsolutePath(),"img_"+ System.currentTimeMillis()+".jpg"));

            }
        });

        touch_lay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // The finger's x becomes the new width of fade_lay; touching at x=300 shows 300 px
                // of img1. x is negative when the finger slides past the left edge, so max(0, …)
                // keeps the width from going below zero.
                RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(Math.max(0,(int)motionEvent.getX()),w);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);

                fade_lay.setLayoutParams(lp);

                // Returning true consumes the touch, so move events keep arriving while the finger
                // drags.
                return true;
            }
        });

    }

    public void setEffect(int pos){
        // Each tap starts a new task; AsyncTask.execute runs tasks one after another, so rapid
        // taps queue up.
        new ApplyEffect(pos).execute();
    }

    private class ApplyEffect extends AsyncTask<Void,String,String> {

        /**
         * The task writes these on the worker thread and reads them on the UI thread in
         * onPostExecute.
         */
        Bitmap bit1,bit2;
        int pos;

        private ApplyEffect(int pos) {
            this.pos=pos;
        }

        @Override
        public void onPreExecute() {

            // The dialog cannot be cancelled, which blocks input while both filters render.
            progress.show();

            super.onPreExecute();
        }

        @Override
        public String doInBackground(Void... voids) {

            // Both photos go through the same filter object and the shared GPUImage in
            // COM_LADUBAA_MainActivity, one after the other.
            bit1=COM_LADUBAA_MainActivity.getBitmapWithFilterApplied(COM_LADUBAA_FilterActivity.this,image1,COM_LADUBAA_MainActivity.filters.get(pos));
            bit2=COM_LADUBAA_MainActivity.getBitmapWithFilterApplied(COM_LADUBAA_FilterActivity.this,image2,COM_LADUBAA_MainActivity.filters.get(pos));

            return null;
        }

        @Override
        public void onPostExecute(String s) {

            progress.dismiss();

            img1.setImageBitmap(bit1);
            img2.setImageBitmap(bit2);

            super.onPostExecute(s);
        }

    }

    public void SaveImage(Bitmap finalBitmap,File file) {

        if (file.exists()) file.delete ();

        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            // The media scan makes the new file visible to gallery apps as image/jpeg.
            MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"},
                    null);

            Intent i=new Intent(getApplicationContext(), COM_LADUBAA_PreviewActivity.class);
            i.putExtra("imagePath",file.getAbsolutePath());
            startActivity(i);

            // Setting this to 0 makes back on the preview just close it.
            Utils.openedFromCreation=0;

            // Finishing here means leaving the preview does not return to this editor.
            finish();

        } catch (Exception e) {

            // On any failure the error is only logged; the user stays on this screen and no
            // preview opens.
            Log.e("Save : ","Failed");

        }

    }

}
