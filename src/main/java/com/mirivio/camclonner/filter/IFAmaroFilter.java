/*
 * pow 0.8 lifts darks, 0.25 to about 0.33; the edge term adds 0.08 at the centre, less outward.
 */
package com.mirivio.camclonner.filter;

import android.content.Context;

/** Amaro: brighter, lifted shadows, a light centre and a slight yellow. */
public class IFAmaroFilter extends IFImageFilter {

    public IFAmaroFilter(Context context) {
        super("c = pow(c, vec3(0.8)) * vec3(1.0, 1.0, 0.92) + 0.08 * (1.0 - v);");
    }
}
