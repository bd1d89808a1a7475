/*
 * Screen that inflates the policy layout full screen and hands its back view to the normal back
 * action, so leaving it works the same as the system back button.
 */
package com.mirivio.camclonner.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.mirivio.camclonner.R;

/**
 * Shows the privacy policy, opened by the home screen's policy button.
 */
public class COM_LADUBAA_PolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_ladubaa_activity_policy);

        // Set after the content view; the mask equals the flag, so only the fullscreen bit changes
        // and other window flags are left as they were.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
