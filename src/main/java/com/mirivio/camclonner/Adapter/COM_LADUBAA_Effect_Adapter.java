/*
 * Shows a list of bitmaps as a RecyclerView strip, one inflated effect item per bitmap, and turns
 * a tap into a call back into the owning filter screen with the tapped position. The list
 * reference is stored as given, so its order must match the filter order the screen uses, and any
 * change to it needs the adapter to be notified.
 */
package com.mirivio.camclonner.Adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirivio.camclonner.Activity.COM_LADUBAA_FilterActivity;
import com.mirivio.camclonner.R;

import java.util.ArrayList;

/**
 * The effect strip: thumbnail i stands for MainActivity.filters.get(i), so a tap on it applies
 * that filter through the activity's setEffect.
 */
public class COM_LADUBAA_Effect_Adapter extends RecyclerView.Adapter<COM_LADUBAA_Effect_Adapter.Holder> {

    COM_LADUBAA_FilterActivity activity;
    ArrayList<Bitmap> thumbs;

    public COM_LADUBAA_Effect_Adapter(COM_LADUBAA_FilterActivity activity, ArrayList<Bitmap> thumbs) {
        this.activity = activity;
        this.thumbs = thumbs;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView can attach the item itself; the item layout's
        // root must be an ImageView, because binding casts itemView to one.
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.com_ladubaa_layout_effect, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(thumbs.get(position));
    }

    @Override
    public int getItemCount() {
        return thumbs.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        Holder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, not when the holder is built, because
                    // holders are reused for other rows; during list changes it can be
                    // RecyclerView.NO_POSITION (-1).
                    activity.setEffect(getAdapterPosition());
                }
            });
        }
    }
}
