/*
 * Adds an orange warmth that is strongest at the centre, then dims by 0.6 times v, corners to
 * about 58%.
 */
package com.mirivio.camclonner.filter;

import android.content.Context;

/** Toaster: contrasty, a burnt orange centre and a dark edge. */
public class IFToasterFilter extends IFImageFilter {

    public IFToasterFilter(Context context) {
        super("c = ((c - 0.5) * 1.2 + 0.5 + vec3(0.15, 0.05, -0.05) * (1.0 - v)) * (1.0 - 0.6 * v);");
    }
}
