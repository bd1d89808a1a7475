/*
 * Lists picture file paths in an ArrayAdapter and draws each one through Universal Image Loader,
 * which fills a reused ImageView asynchronously. The loader is a global singleton, so the
 * constructor initialises it only if nothing else has done so yet.
 */
package com.mirivio.camclonner.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * The creations grid: each picture path is shown in its own copy of the item layout, whose root
 * is an ImageView.
 */
public class COM_LADUBAA_GridAdapter extends ArrayAdapter<String> {

    int layout;

    public COM_LADUBAA_GridAdapter(Context context, int layout, ArrayList<String> paths) {
        super(context, layout, paths);
        this.layout = layout;

        // Creations can be opened from home before the camera screen has set the loader up.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is a recycled cell from this same adapter, so the cast holds as long as the
        // item layout's root is an ImageView.
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = (ImageView) LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        ImageLoader.getInstance().displayImage("file:///" + getItem(position), image);
        return image;
    }
}
