/*
 * Darkens by 0.6 times the centre distance, so a corner (v about 0.707) keeps about 58%.
 */
package com.mirivio.camclonner.filter;

import android.content.Context;

/** Earlybird: warm, sepia-leaning and faded, with a dark edge. */
public class IFEarlybirdFilter extends IFImageFilter {

    public IFEarlybirdFilter(Context context) {
        super("c = (mix(vec3(luma(c)), c, 0.7) * vec3(1.1, 0.95, 0.75) + 0.05) * (1.0 - 0.6 * v);");
    }
}
