/*
 * Shows a yes/no exit prompt. Yes calls finishAffinity, and No goes back the same way as the back
 * button.
 */
package com.mirivio.camclonner.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.mirivio.camclonner.R;

public class COM_LADUBAA_ExitActivity  extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.com_ladubaa_activity_exit);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);

    ImageView img_yes = findViewById(R.id.img_yes);
    ImageView img_no = findViewById(R.id.img_no);
    SetUILinear(this, img_yes,  340, 140);
    SetUILinear(this, img_no,  340, 140);

    img_yes.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finishAffinity();
      }
    });
    img_no.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });
  }

  /**
   * Sizes v against a 1080x1920 reference screen with integer division; on a 720x1280 screen,
   * 340x140 becomes 226x93.
   */
  public static void SetUILinear(Context con, View v, int width, int height) {
    LinearLayout.LayoutParams lpv = new LinearLayout.LayoutParams(con.getResources().getDisplayMetrics().widthPixels
        * width / 1080, con.getResources().getDisplayMetrics().heightPixels
        * height / 1920);
    v.setLayoutParams(lpv);
  }
}
