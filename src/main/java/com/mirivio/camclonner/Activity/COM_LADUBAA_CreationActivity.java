/*
 * Shows the .jpg files from the app's external storage folder in a grid, newest first. Tapping a
 * file opens the preview screen with its path, sets Utils.openedFromCreation to 1 and closes this
 * screen.
 */
package com.mirivio.camclonner.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.mirivio.camclonner.Adapter.COM_LADUBAA_GridAdapter;
import com.mirivio.camclonner.R;
import com.mirivio.camclonner.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class COM_LADUBAA_CreationActivity extends AppCompatActivity {

  ArrayList<String> imagesList = new ArrayList<String>();
  GridView gridImage;
  COM_LADUBAA_GridAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.com_ladubaa_activity_creation);

    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);

    setView();
    setClick();

  }

  public void setView() {
    gridImage = findViewById(R.id.gridImage);

    // Must run before the adapter is built, because getCreation replaces imagesList with a new
    // list and the adapter is handed that list.
    getCreation();
    adapter = new COM_LADUBAA_GridAdapter(this, R.layout.com_ladubaa_layout_grid, imagesList);
    gridImage.setAdapter(adapter);

  }

  public void setClick() {
    findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });
    gridImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View v, int position,
                              long id) {
        Intent intent = new Intent(COM_LADUBAA_CreationActivity.this, COM_LADUBAA_PreviewActivity.class);
        intent.putExtra("imagePath", imagesList.get(position));
        Utils.openedFromCreation = 1;
        startActivity(intent);
        finish();
      }
    });

  }

  public void getCreation() {
    imagesList = new ArrayList<String>();
    String dirFile = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name);

    File file = new File(dirFile);

    // listFiles gives null when the folder is missing, which leaves the grid empty; only files
    // directly in the folder are listed.
    File[] fileList = file.getAbsoluteFile().listFiles();

    if (fileList != null) {
      // newest first
      Arrays.sort(fileList, new Comparator<File>() {
        // Compares in reverse, so a later lastModified sorts earlier and equal times keep their
        // order.
        public int compare(File o1, File o2) {

          if (o1.lastModified() > o2.lastModified()) {
            return -1;
          } else if (o1.lastModified() < o2.lastModified()) {
            return 1;
          } else {
            return 0;
          }
        }

      });

      for (int i = 0; i < fileList.length; i++) {
        // The match is case-sensitive, so a name ending in .JPG is skipped, and the .temp
        // subfolder never matches.
        if (fileList[i].getName().endsWith(".jpg")) {
          imagesList.add(fileList[i].getAbsolutePath());
        }
      }
    }
  }
}
