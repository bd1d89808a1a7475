/*
 * Stand-in for GPUImage's renderer (jp.co.cyberagent.android:gpuimage). The real one runs the
 * filter's shaders with OpenGL ES on a GPU through Android's native libraries, which no machine
 * here has; this one takes the filter and gives back an unfiltered copy. The real library drops in
 * on a phone under the same names.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {

    public GPUImage(Context context) {
    }

    /**
     * This stub drops the filter, while the library's renderer keeps it for
     * getBitmapWithFilterApplied.
     */
    public void setFilter(GPUImageFilter filter) {
    }

    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
