package com.mirivio.camclonner.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mirivio.camclonner.R;
import com.mirivio.camclonner.Utils;

import java.io.File;

public class COM_LADUBAA_PreviewActivity extends AppCompatActivity {

    String imagePath;
    ImageView imageView;
    ImageView share,delete;
    /**
     * This holds the activity itself, so the click listeners can use it for toasts and
     * startActivity.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_ladubaa_activity_preview);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setView();

        setClicks();
    }

    public void setView(){

        context=this;

        // The path is expected to be a plain file path, as SaveImage passes it.
        imagePath=getIntent().getStringExtra("imagePath");

        imageView = findViewById(R.id.imageview);
        share=findViewById(R.id.share);
        delete=findViewById(R.id.delete);

        // Both buttons use 220×290 reference units, scaled to the screen by SetUILinear.
        COM_LADUBAA_MainActivity.SetUILinear(this,delete,220,290,0);
        COM_LADUBAA_MainActivity.SetUILinear(this,share,220,290,0);

        imageView.setImageURI(Uri.parse(imagePath));

    }

    public void setClicks(){

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();

            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                delete(imagePath);

            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                File imageFileToShare = new File(imagePath);

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);

                Uri screenshotUri = Uri.parse("file://" + imageFileToShare.getAbsolutePath());

                sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                sharingIntent.setType("image/*");

                // No chooser is shown; if no app can handle the share, the exception is swallowed
                // and nothing happens.
                try {
                    context.startActivity(sharingIntent);
                } catch (ActivityNotFoundException ex) {

                }
            }
        });

    }

    private void delete(final String path){

        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage("Are you sure,You want to Delete?");
        builder.setPositiveButton("yes",new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which) {

                File file=new File(path);

                // There are three outcomes: the file is deleted and the screen closes, deletion
                // fails, or the file is already gone. The last two keep the screen open.
                if (file.exists()){
                    if(file.delete()){
                        Toast.makeText(context, "Image Deleted", Toast.LENGTH_LONG).show();
                        // Leaves through onBackPressed, so the Utils.openedFromCreation routing
                        // below applies after a delete too.
                        onBackPressed();
                    }else{
                        Toast.makeText(context, "Error while deleting Image", Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(context, "Sorry,Image not Exist", Toast.LENGTH_LONG).show();
                }

            }});

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });


        builder.create().show();

    }

    @Override
    public void onBackPressed() {

        // When Utils.openedFromCreation is 1, back reopens CreationActivity. SaveImage sets it to 0
        // before opening this screen, so after a fresh save back just closes.
        if(Utils.openedFromCreation==1){
            startActivity(new Intent(this, COM_LADUBAA_CreationActivity.class));
            finish();
        }else{
            finish();
        }

    }
}
