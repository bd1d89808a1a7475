/*
 * Contrast 1.25 about 0.5 sends 0.9 to 1.0; corners keep about half their brightness.
 */
package com.mirivio.camclonner.filter;

import android.content.Context;

/** Hefe: high contrast, warm, with a dark edge. */
public class IFHefeFilter extends IFImageFilter {

    public IFHefeFilter(Context context) {
        super("c = ((c - 0.5) * 1.25 + 0.5) * vec3(1.1, 1.0, 0.85) * (1.0 - 0.7 * v);");
    }
}
