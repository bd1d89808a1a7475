/*
 * Sets every channel to stretched luma, so pure red (luma 0.299) becomes about 0.26.
 */
package com.mirivio.camclonner.filter;

import android.content.Context;

/** Inkwell: black and white with a little more contrast. */
public class IFInkwellFilter extends IFImageFilter {

    public IFInkwellFilter(Context context) {
        super("c = vec3((luma(c) - 0.5) * 1.2 + 0.5);");
    }
}
