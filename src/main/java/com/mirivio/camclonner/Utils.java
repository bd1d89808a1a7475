/*
 * Holds static state shared between screens, namely the two captured image paths and the flag set
 * when the preview is opened from the saved-images grid, plus a layout sizing helper.
 */
package com.mirivio.camclonner;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class Utils {

  public static String image1, image2;

  public static int openedFromCreation = 0;

  public static void SetUILinear(Context con , View v, int width, int height, int top) {
    LinearLayout.LayoutParams lpv = new LinearLayout.LayoutParams(
        con.getResources().getDisplayMetrics().widthPixels * width / 1080,
        con.getResources().getDisplayMetrics().heightPixels * height / 1920);
    // The top margin is scaled against the 1920 reference height, so top 50 on a 1280-pixel-high
    // screen gives 33 pixels.
    lpv.setMargins(0, con.getResources().getDisplayMetrics().heightPixels * top / 1920, 0, 0);
    v.setLayoutParams(lpv);
  }

}
